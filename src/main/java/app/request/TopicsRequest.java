/*
 * Gson-mapped body that sends device details plus a list of topic names. The constructor reads
 * country, screen, launch count, versions and the unique id. It then wraps each caller string in a
 * Topic, so app_topics serializes as an array of objects rather than plain strings.
 */
package app.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import engine.app.control.SplashController;
import app.remote.model.AppConfig;
import app.util.DeviceInfo;

public class TopicsRequest {

    @SerializedName("app_id")
    public String appId = AppConfig.appId;

    @SerializedName("country")
    public String country;

    @SerializedName("screen")
    public String screen;

    @SerializedName("launchcount")
    public String launchCount;

    @SerializedName("version")
    public String version;

    @SerializedName("osversion")
    public String osVersion;

    @SerializedName("dversion")
    public String dVersion;

    @Expose
    @SerializedName("app_topics")
    public ArrayList<Topic> appTopics = new ArrayList<>();

    @SerializedName("unique_id")
    public String uniqueId;

    public TopicsRequest(Context context, ArrayList<String> topics) {
        this.country = DeviceInfo.getCountry(context);
        this.screen = DeviceInfo.getScreen(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.version = DeviceInfo.getAppVersion(context);
        this.osVersion = DeviceInfo.getOsVersion(context);
        this.dVersion = DeviceInfo.getDeviceVersion(context);
        this.uniqueId = new SplashController(context).getUniqueId();
        // Order and duplicates are kept: for example, ["news","news"] yields two
        // {"topicName":"news"} entries. An empty list leaves app_topics empty, and a null list
        // throws NullPointerException at topics.size().
        for (int x = 0; x < topics.size(); x++) {
            Topic topic = new Topic(topics.get(x));
            appTopics.add(topic);
        }
    }
}
