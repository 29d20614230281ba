package ad.mopub;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ad event of a report: the network, the event, the error code and message if it failed, the
 * ad's unit or info, and which loader it came from.
 */
public class AdData implements Serializable {
    @Expose
    @SerializedName("network")
    public String network;
    @Expose
    @SerializedName("event")
    public String event;
    /**
     * Boxed so that an event without an error can carry no code. owner is a primitive and is 0
     * when not given.
     */
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("info")
    public String info;
    @Expose
    @SerializedName("owner")
    public int owner;

    public AdData(String network, String event, Integer code, String message, String info, int owner) {
        this.network = network;
        this.event = event;
        this.code = code;
        this.message = message;
        this.info = info;
        this.owner = owner;
    }
}
