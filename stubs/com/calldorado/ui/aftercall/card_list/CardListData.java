/*
 * Stand-in for the caller-ID SDK's after-call card list reply (com.calldorado.ui.aftercall.card_list.CardListData),
 * which no registry serves.
 */
package com.calldorado.ui.aftercall.card_list;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CardListData {
    public final List<Integer> cardTypes = new ArrayList<>();

    public static JSONObject toJson(CardListData data) {
        JSONObject json = new JSONObject();
        try {
            json.put("cards", new JSONArray(data.cardTypes));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
