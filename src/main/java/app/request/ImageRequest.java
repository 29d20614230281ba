/*
 * Gson-mapped body that sends an image string and its extension together with the same device
 * snapshot that IdentityRequest builds. That snapshot covers country, screen, launch count,
 * versions, identity and unique id, all read once in the constructor.
 */
package app.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import engine.app.control.SplashController;
import app.remote.model.AppConfig;
import app.util.DeviceInfo;

public class ImageRequest {

    @SerializedName("app_id")
    public String appId = AppConfig.appId;

    /**
     * Taken verbatim from the constructor; this class does no encoding, validation or size check
     * on it.
     */
    @SerializedName("image")
    public String image;

    /**
     * Also stored unchanged from the constructor argument, with no check against the image value.
     */
    @SerializedName("extension")
    public String extension;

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

    @SerializedName("identity")
    public String identity;

    @SerializedName("unique_id")
    public String uniqueId;

    public ImageRequest(Context context, String image, String extension) {
        this.image = image;
        this.extension = extension;
        this.country = DeviceInfo.getCountry(context);
        this.screen = DeviceInfo.getScreen(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.version = DeviceInfo.getAppVersion(context);
        this.osVersion = DeviceInfo.getOsVersion(context);
        this.dVersion = DeviceInfo.getDeviceVersion(context);
        this.identity = new SplashController(context).getIdentity();
        uniqueId = new SplashController(context).getUniqueId();
    }
}
