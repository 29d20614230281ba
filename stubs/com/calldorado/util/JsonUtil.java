/*
 * Stand-in for the caller-ID SDK's reply parser (com.calldorado.util.JsonUtil), which no registry serves.
 * It reads the one reply part the stand-in's callers exchange: a "search" object.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.search.Search;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    public static List<Object> parseReply(Context context, JSONObject reply, String messageId) {
        List<Object> parts = new ArrayList<>();
        if (reply != null && reply.optJSONObject("search") != null) {
            parts.add(Search.fromJson(reply.optJSONObject("search")));
        }
        return parts;
    }
}
