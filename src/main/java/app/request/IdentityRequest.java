/*
 * Gson-mapped request body that snapshots device details and identifiers when constructed, with
 * DeviceInfo supplying country, screen, launch count and versions.
 */
package app.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import engine.app.control.SplashController;
import app.remote.model.AppConfig;
import app.util.DeviceInfo;

public class IdentityRequest {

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

    /**
     * Filled from SplashController.getIdentity, the same source that GcmRegistrationRequest sends
     * under virtual_id.
     */
    @SerializedName("identity")
    public String identity;

    @SerializedName("unique_id")
    public String uniqueId;

    /**
     * Takes no caller data: apart from appId, every value is derived from the Context or from
     * DeviceInfo's Context-free getLaunchCount.
     */
    public IdentityRequest(Context context) {
        country = DeviceInfo.getCountry(context);
        screen = DeviceInfo.getScreen(context);
        launchCount = DeviceInfo.getLaunchCount();
        version = DeviceInfo.getAppVersion(context);
        osVersion = DeviceInfo.getOsVersion(context);
        dVersion = DeviceInfo.getDeviceVersion(context);
        identity = new SplashController(context).getIdentity();
        uniqueId = new SplashController(context).getUniqueId();
    }
}
