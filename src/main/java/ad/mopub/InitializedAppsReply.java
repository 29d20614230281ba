package ad.mopub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The screen priority: the apps that embed the caller-ID SDK on this phone, in the order in which
 * they may show the call screens, and when that order was decided.
 */
public class InitializedAppsReply implements Serializable {
    private final Date timestamp;
    private final List<AppPriority> apps;

    public InitializedAppsReply(Date timestamp, List<AppPriority> apps) {
        this.timestamp = timestamp;
        // Never null: a null list becomes an empty one. The list that is passed in is kept as is,
        // not copied.
        this.apps = apps != null ? apps : new ArrayList<AppPriority>();
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public List<AppPriority> getApps() {
        return apps;
    }

    /** The reply read from JSON; an app entry that can't be read is left out. */
    public static InitializedAppsReply fromJson(JSONObject json) {
        List<AppPriority> apps = new ArrayList<>();
        JSONArray array = json.optJSONArray("apps");
        // A missing "apps" array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            try {
                apps.add(AppPriority.fromJson(array.getJSONObject(i)));
            } catch (JSONException e) {
                // An entry that can't be read is logged and skipped. The other entries keep their
                // order.
                e.printStackTrace();
            }
        }
        // A missing timestamp reads as 0, the epoch.
        return new InitializedAppsReply(new Date(json.optLong("timestamp", 0)), apps);
    }

    public static JSONObject toJson(InitializedAppsReply reply) {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (AppPriority app : reply.apps) {
                array.put(AppPriority.toJson(app));
            }
            // timestamp must be non-null here. A reply built with a null Date throws outside the
            // catch.
            json.put("timestamp", reply.timestamp.getTime()).put("apps", array);
        } catch (JSONException e) {
            // An app that can't be written stops everything before the put, so an empty object is
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
