/*
 * Stand-in for the caller-ID SDK's ad-targeting parameters (com.calldorado.ad.data_models.AdConfigData),
 * which no registry serves: the same flat key/value list as TargetingData, kept as the historic one.
 */
package com.calldorado.ad.data_models;

import org.json.JSONObject;

public class AdConfigData extends TargetingData {
    public static AdConfigData fromJson(JSONObject json) {
        return read(new AdConfigData(), json);
    }
}
