/*
 * Gson-mapped registration body pairing the caller's gcmId with device details collected at
 * construction. DeviceInfo supplies country, screen, launch count and versions. Two separate
 * SplashController instances built from the same Context supply the virtual id and the unique id.
 */
package app.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import engine.app.control.SplashController;
import app.remote.model.AppConfig;
import app.util.DeviceInfo;

public class GcmRegistrationRequest {

    /**
     * Copied from AppConfig.appId when the object is created, before the constructor body runs.
     */
    @SerializedName("app_id")
    public String appId = AppConfig.appId;

    /**
     * Stored exactly as passed, so a null gcmId stays null rather than being replaced.
     */
    @SerializedName("gcmid")
    public String gcmId;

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

    @SerializedName("virtual_id")
    public String virtualId;

    @SerializedName("unique_id")
    public String uniqueId;

    public GcmRegistrationRequest(Context context, String gcmId) {
        this.gcmId = gcmId;
        this.country = DeviceInfo.getCountry(context);
        this.screen = DeviceInfo.getScreen(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.version = DeviceInfo.getAppVersion(context);
        this.osVersion = DeviceInfo.getOsVersion(context);
        this.dVersion = DeviceInfo.getDeviceVersion(context);
        this.virtualId = new SplashController(context).getIdentity();
        uniqueId = new SplashController(context).getUniqueId();
    }
}
