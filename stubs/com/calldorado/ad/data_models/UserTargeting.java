/*
 * Stand-in for the caller-ID SDK's user targeting (com.calldorado.ad.data_models.UserTargeting), which
 * no registry serves: the age and gender an app hands to the SDK, with a JSON form.
 */
package com.calldorado.ad.data_models;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTargeting {
    private String age;
    private String gender;

    public UserTargeting() {
    }

    public UserTargeting(String age, String gender) {
        this.age = age;
        this.gender = gender;
    }

    public String getAge() { return age; }
    public String getGender() { return gender; }

    /** The update's values, each falling back to the stored one where the update has none. */
    public static UserTargeting merge(UserTargeting update, UserTargeting stored) {
        if (stored == null) {
            return update;
        }
        return new UserTargeting(update.age != null ? update.age : stored.age,
                update.gender != null ? update.gender : stored.gender);
    }

    public static UserTargeting fromJson(JSONObject json) {
        return new UserTargeting(json.optString("age", null), json.optString("gender", null));
    }

    public static JSONObject toJson(UserTargeting targeting) {
        JSONObject json = new JSONObject();
        try {
            json.put("age", targeting.age).put("gender", targeting.gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
