/*
 * Gson-mapped body carrying only the given request id under reqid.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ReqIdRequest {

    @SerializedName("reqid")
    public String reqId;

    public ReqIdRequest(String reqId) {
        this.reqId = reqId;
    }
}
