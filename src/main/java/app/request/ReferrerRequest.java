/*
 * Gson-mapped body reporting a referrer string along with device details collected in the
 * constructor. It carries the device version but, unlike IdentityRequest, no identity field, so
 * the unique id is its only identifier.
 */
package app.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import engine.app.control.SplashController;
import app.remote.model.AppConfig;
import app.util.DeviceInfo;

public class ReferrerRequest {

    /**
     * Read from AppConfig.appId at construction.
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

    @SerializedName("dversion")
    public String dVersion;

    @SerializedName("referrer")
    public String referrer;

    @SerializedName("unique_id")
    public String uniqueId;

    /**
     * The referrer is stored unchanged, and nothing here rejects a null or empty value; the other
     * fields are read from the Context on each construction.
     */
    public ReferrerRequest(Context context, String referrer) {
        this.country = DeviceInfo.getCountry(context);
        this.screen = DeviceInfo.getScreen(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.version = DeviceInfo.getAppVersion(context);
        this.osVersion = DeviceInfo.getOsVersion(context);
        this.dVersion = DeviceInfo.getDeviceVersion(context);
        this.referrer = referrer;
        this.uniqueId = new SplashController(context).getUniqueId();
    }
}
