/*
 * Holds an InitializedAppsReply both in memory and as JSON under "screenPrio" in the
 * "calldorado.screenPrio" preferences, loading it lazily and guarding it with lock. The same
 * preferences hold a "legacySpid" string, cached in a field after the first read. getActualSetting
 * builds the Setting to use from the client and server settings read through the application's
 * configs.
 */
package ad.mopub;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ui.settings.data_models.Setting;

import org.json.JSONException;
import org.json.JSONObject;

public class PriorityState {
    public static final String TAG = "L6j";

    public Context context;

    public final String prefsName = "calldorado.screenPrio";

    public InitializedAppsReply screenPrio = null;
    /**
     * Guards screenPrio and its stored copy in setScreenPrio and getScreenPrio.
     */
    public Object lock = new Object();


    /**
     * Null means not yet read; getLegacySpid fills it from preferences on first use.
     */
    public String cachedSpid;

    public PriorityState(Context context) {
        this.context = context;
    }

    /**
     * Null clears the stored value by writing an empty string, which getScreenPrio treats as
     * nothing stored. commit() writes synchronously, so the stored copy is updated before the lock
     * is released.
     */
    public final void setScreenPrio(InitializedAppsReply reply) {
        synchronized (lock) {
            screenPrio = reply;
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (screenPrio != null) {
                String data = String.valueOf(InitializedAppsReply.toJson(reply));
                editor.putString("screenPrio", data);
            } else {
                editor.putString("screenPrio", "");
            }

            editor.commit();
        }
    }

    /**
     * When the two values read from getConfigs().h() differ, the client setting is returned
     * unchanged. Otherwise a new Setting is built from seven values of the server setting and
     * three of the client setting, in the constructor order shown.
     */
    public final Setting getActualSetting() {
        Setting clientSetting = CalldoradoApplication.getInstance(context).getConfigs().c().g();

        if (CalldoradoApplication.getInstance(context).getConfigs().h().w() != CalldoradoApplication
                .getInstance(context).getConfigs().h().D0()) {
            DebugLog.debug(TAG, "Settings were changed while offline -Using client settings");
            return clientSetting;
        } else {
            Setting serverSetting = CalldoradoApplication.getInstance(context).getConfigs().e().d();
            Setting actualSetting = new Setting(
                    serverSetting.l(),
                    serverSetting.m(),
                    serverSetting.j(),
                    serverSetting.k(),
                    serverSetting.c(),
                    serverSetting.d(),
                    serverSetting.p(),
                    clientSetting.i(),
                    clientSetting.o(),
                    clientSetting.n());
            DebugLog.debug(TAG, "clientSetting = " + clientSetting.toString());
            DebugLog.debug(TAG, "serverSetting = " + serverSetting.toString());
            DebugLog.debug(TAG, "actualSetting = " + actualSetting.toString());
            return actualSetting;
        }
    }

    /**
     * Reads preferences only while the in-memory value is null; after one successful parse, later
     * calls return the cached reply. When nothing is stored, or parsing throws JSONException, null
     * is returned and the next call reads preferences again.
     */
    public final InitializedAppsReply getScreenPrio() {
        synchronized (lock) {
            if (screenPrio == null) {
                SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                String data = sp.getString("screenPrio", "");
                try {
                    if (data != null && !data.isEmpty()) {
                        JSONObject jdata = new JSONObject(data);
                        screenPrio = InitializedAppsReply.fromJson(jdata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    screenPrio = null;
                }

            }
        }

        return screenPrio;
    }

    /**
     * Returns "0" when nothing has been stored under "legacySpid".
     */
    public final String getLegacySpid() {
        if (cachedSpid == null) {
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            cachedSpid = sp.getString("legacySpid", "0");
        }

        return cachedSpid;
    }

    /**
     * The cache is updated before the write, so getLegacySpid returns the new value straight away.
     */
    public final void setLegacySpid(String value) {
        cachedSpid = value;
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("legacySpid", value);
        editor.commit();
    }

}
