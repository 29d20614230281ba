/*
 * Holds one remote configuration record as Gson maps it from JSON. It has four lists of nested ad
 * count, launch count, provider and billing records, plus many plain string settings for links,
 * colors, texts, prompts and ad unit ids. Each JSON key comes from its @SerializedName annotation.
 * Nothing here checks or converts values, so flag-like and numeric settings reach callers as raw
 * strings.
 */
package app.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.remote.provider.AdProvider;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {


    /**
     * Gson builds the object through the implicit no-arg constructor, so each of these four lists
     * starts empty and stays empty when its key is missing from the JSON. An explicit JSON null
     * replaces the list with null.
     */
    @SerializedName("providers")
    @Expose
    public List<AdProvider> providers = new ArrayList<>();

    @SerializedName("counts")
    @Expose
    public ArrayList<AdCount> counts = new ArrayList<>();

    @SerializedName("launch_counts")
    @Expose
    public ArrayList<LaunchAdCount> launchCounts = new ArrayList<>();

    @SerializedName("billing")
    @Expose
    public ArrayList<BillingProduct> billing = new ArrayList<>();


    /**
     * From here on, each setting is a String with no default, so a key absent from the JSON leaves
     * the field null.
     */
    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("ourapp")
    @Expose
    public String ourApp;
    @SerializedName("websitelink")
    @Expose
    public String websiteLink;
    @SerializedName("ppolicy")
    @Expose
    public String privacyPolicy;
    @SerializedName("tandc")
    @Expose
    public String termsAndConditions;
    @SerializedName("facebook")
    @Expose
    public String facebook;
    @SerializedName("instagram")
    @Expose
    public String instagram;
    @SerializedName("twitter")
    @Expose
    public String twitter;

    @SerializedName("bgcolor")
    @Expose
    public String backgroundColor;
    @SerializedName("textcolor")
    @Expose
    public String textColor;
    @SerializedName("headertext")
    @Expose
    public String headerText;

    /**
     * These are stored as text, so any numeric or on/off meaning must be parsed by the caller. A
     * missing key gives null, not zero or false.
     */
    @SerializedName("rate")
    @Expose
    public String rate;
    @SerializedName("exit")
    @Expose
    public String exit;
    @SerializedName("full")
    @Expose
    public String full;
    @SerializedName("removeads")
    @Expose
    public String removeAds;

    /**
     * The launch_ keys are separate JSON entries from the four keys above, and each field is
     * filled independently.
     */
    @SerializedName("launch_rate")
    @Expose
    public String launchRate;
    @SerializedName("launch_exit")
    @Expose
    public String launchExit;
    @SerializedName("launch_full")
    @Expose
    public String launchFull;
    @SerializedName("launch_removeads")
    @Expose
    public String launchRemoveAds;


    /**
     * Because this field is static, Gson's default modifier exclusion skips it, so parsing an
     * AppConfig does not set it despite the annotations. It is shared by all instances rather than
     * held per object.
     */
    @SerializedName("app_id")
    @Expose
    public static String appId;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("show_ad_on_exit_prompt")
    @Expose
    public String showAdOnExitPrompt;
    @SerializedName("provider_id")
    @Expose
    public String providerId;
    @SerializedName("show_native_ad_on_exit_prompt")
    @Expose
    public String showNativeAdOnExitPrompt;
    @SerializedName("clicklink")
    @Expose
    public String clickLink;
    @SerializedName("faq")
    @Expose
    public String faq;
    @SerializedName("start_date")
    @Expose
    public String startDate;
    @SerializedName("ads_status")
    @Expose
    public String adsStatus;
    @SerializedName("ad_id")
    @Expose
    public String adId;
    /**
     * The JSON key is spelled nevigation, and the annotation must keep that exact spelling or the
     * value stops being read.
     */
    @SerializedName("nevigation")
    @Expose
    public String navigation;
    @SerializedName("call_native")
    @Expose
    public String callNative;
    @SerializedName("rateapptext")
    @Expose
    public String rateAppText;
    @SerializedName("rateurl")
    @Expose
    public String rateUrl;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("updatetype")
    @Expose
    public String updateType;
    @SerializedName("appurl")
    @Expose
    public String appUrl;

    @SerializedName("prompttext")
    @Expose
    public String promptText;
    @SerializedName("version")
    @Expose
    public String version;
    @SerializedName("moreurl")
    @Expose
    public String moreUrl;
    /**
     * The etc1 to etc5 keys have no fixed use in this class; each is just an optional string slot.
     */
    @SerializedName("etc1")
    @Expose
    public String extraValue1;
    @SerializedName("etc2")
    @Expose
    public String extraValue2;
    @SerializedName("etc3")
    @Expose
    public String extraValue3;
    @SerializedName("etc4")
    @Expose
    public String extraValue4;
    @SerializedName("etc5")
    @Expose
    public String extraValue5;
    @SerializedName("src")
    @Expose
    public String source;
    @SerializedName("shareurl")
    @Expose
    public String shareUrl;
    @SerializedName("sharetext")
    @Expose
    public String shareText;
    /**
     * The six admob_ values are stored exactly as received, with no format or emptiness check.
     */
    @SerializedName("admob_banner_id")
    @Expose
    public String admobBannerId;
    @SerializedName("admob_bannerlarge_id")
    @Expose
    public String admobBannerLargeId;
    @SerializedName("admob_bannerrect_id")
    @Expose
    public String admobBannerRectId;
    @SerializedName("admob_full_id")
    @Expose
    public String admobFullId;
    @SerializedName("admob_native_medium_id")
    @Expose
    public String admobNativeMediumId;
    @SerializedName("admob_native_large_id")
    @Expose
    public String admobNativeLargeId;

}
