package app.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * The push payload that the engine's server sends: status "0" with data means a notification to
 * show; data carries its text and the click that MapperActivity handles.
 */
public class PushResponse {

    /**
     * The status is a string, so compare it with "0", not a number.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public PushData data;

    /**
     * Any field the JSON omits stays null.
     */
    public static class PushData {

        @SerializedName("title")
        public String title;

        @SerializedName("message")
        public String message;

        @SerializedName("click_type")
        public String clickType;

        @SerializedName("click_value")
        public String clickValue;
    }
}
