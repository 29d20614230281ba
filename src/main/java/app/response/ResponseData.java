/*
 * Gson-mapped response holding one string from the JSON key data.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class ResponseData {

    @SerializedName("data")
    public String data;

}
