/*
 * Gson-mapped wrapper holding a single string under the JSON key data.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class DataPayload {

    @SerializedName("data")
    public String data;

}
