package ad.mopub;

import com.calldorado.ui.settings.data_models.Setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app of the screen priority list: its package, the setting it asks for and the key under
 * which that setting is flagged.
 */
public class AppPriority {
    private final String packageName;
    private final String settingKey;
    private final Setting setting;

    public AppPriority(String packageName, String settingKey, Setting setting) {
        this.packageName = packageName;
        this.settingKey = settingKey;
        this.setting = setting;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public Setting getSetting() {
        return setting;
    }

    /**
     * Every setting flag is required: a missing one throws JSONException, and InitializedAppsReply
     * then leaves out the whole app. Only settingKey is optional, and it comes back null when
     * absent.
     */
    public static AppPriority fromJson(JSONObject json) throws JSONException {
        JSONObject s = json.getJSONObject("setting");
        Setting setting = new Setting(s.getBoolean("redial"), s.getBoolean("redialInContacts"),
                s.getBoolean("missedCall"), s.getBoolean("missedCallInContacts"),
                s.getBoolean("completedCall"), s.getBoolean("completedCallInContacts"),
                s.getBoolean("unknownCaller"), s.getBoolean("location"), s.getBoolean("tutorials"),
                s.getBoolean("notifications"));
        return new AppPriority(json.getString("package"), json.optString("settingKey", null), setting);
    }

    public static JSONObject toJson(AppPriority app) throws JSONException {
        Setting s = app.setting;
        // These keys must match the ones read in fromJson, or a round trip fails.
        JSONObject setting = new JSONObject().put("redial", s.isRedial()).put("redialInContacts", s.isRedialInContacts())
                .put("missedCall", s.isMissedCall()).put("missedCallInContacts", s.isMissedCallInContacts())
                .put("completedCall", s.isCompletedCall()).put("completedCallInContacts", s.isCompletedCallInContacts())
                .put("unknownCaller", s.isUnknownCaller()).put("location", s.isLocationEnabled())
                .put("tutorials", s.isTutorialsEnabled()).put("notifications", s.isNotificationsEnabled());
        // A null settingKey leaves no key behind, because JSONObject.put with null removes the
        // key. fromJson reads the missing key back as null.
        return new JSONObject().put("package", app.packageName).put("settingKey", app.settingKey).put("setting", setting);
    }
}
