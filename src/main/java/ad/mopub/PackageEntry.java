/*
 * Serializable record of a package's name, client id, app id, pacemaker flag and timestamp. toJson
 * turns one record into a JSONObject with the keys "name", "clid", "apid", "pacemaker" and
 * "timestamp".
 */
package ad.mopub;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PackageEntry
implements Serializable {
    public String appId;
    public boolean pacemaker;
    public String clientId;
    public String name;
    /**
     * Stays 0 until setTimestamp is called, and is written as 0 to JSON in that case.
     */
    public long timestamp = 0;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getAppId() {
        return this.appId;
    }

    /**
     * Private, so the pacemaker flag is read only by toJson inside this class.
     */
    private boolean isPacemaker() {
        return this.pacemaker;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final void setPacemaker(boolean pacemaker) {
        this.pacemaker = pacemaker;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns null for a null entry. Each key is put in its own try block, so a JSONException on
     * one key is printed and the remaining keys are still added.
     */
    public static JSONObject toJson(PackageEntry packageEntry) {
        if (packageEntry == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", packageEntry.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("clid", packageEntry.clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("apid", packageEntry.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("pacemaker", packageEntry.isPacemaker());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("timestamp", packageEntry.timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
