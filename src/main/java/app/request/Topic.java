/*
 * One topic entry, serialized as an object with a topicName key.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class Topic {

    @SerializedName("topicName")
    public String topicName;

    public Topic(String topicName) {
        this.topicName = topicName;
    }
}
