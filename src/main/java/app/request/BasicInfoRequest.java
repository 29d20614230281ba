/*
 * Gson-mapped request body that fills its fields once, at construction: device details come from
 * DeviceInfo and the unique id from a new SplashController. Unlike its sibling requests it carries
 * no device version or identity.
 */
package app.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import engine.app.control.SplashController;
import app.remote.model.AppConfig;
import app.util.DeviceInfo;

public class BasicInfoRequest {

    /**
     * Initialised before the constructor body runs, so it holds AppConfig.appId as it stood when
     * this object was built.
     */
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
    @SerializedName("unique_id")
    public String uniqueId;

    public BasicInfoRequest(Context context) {
        this.country = DeviceInfo.getCountry(context);
        this.screen = DeviceInfo.getScreen(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.version = DeviceInfo.getAppVersion(context);
        this.osVersion = DeviceInfo.getOsVersion(context);
        uniqueId = new SplashController(context).getUniqueId();
    }
}
