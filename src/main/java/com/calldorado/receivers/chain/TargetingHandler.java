/*
 * Handles the TARGETING broadcast by storing data in the application's targeting object. The
 * "targeting_type" extra chooses the form. 0 reads a JSON object with "age" and "gender" into a
 * UserTargeting, and 1 stores a JSON array of phone numbers. Other values are ignored, and
 * malformed JSON is printed and leaves targeting unchanged. Other actions pass to the next
 * handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.UserTargeting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetingHandler extends ReceiverChainHandler {

    public static final String tag = "kCB";

    public TargetingHandler(Context context) {
        super(context);
    }

    @Override
    public final void handle(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.TARGETING")) {
            DebugLog.debug(tag, " processing intent ...");
            this.intent = intent;

            processReply();

        } else {
            if (next != null) {
                next.handle(intent);
            }
        }
    }

    private void processReply() {
        // Check if intent is null
        if (intent == null) {
            return;
        }


        // An absent extra reads as 0, so such an intent is treated as age and gender data.
        int target_status = intent.getIntExtra("targeting_type", 0);

        switch (target_status) {
            case 0:
                if (intent.getStringExtra("targeting_info") != null) {
                    try {
                        JSONObject targetingData = new JSONObject(intent.getStringExtra("targeting_info"));
                        // getString throws JSONException when either key is missing, so both must
                        // be present for the update to happen.
                        String age = targetingData.getString("age");
                        String gender = targetingData.getString("gender");

                        UserTargeting targeting = new UserTargeting(age, gender);

                        CalldoradoApplication app = CalldoradoApplication.getInstance(context);

                        app.getTargeting().setUserTargeting(targeting);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;

            case 1:
                if (intent.getStringExtra("targeting_phone_numbers") != null) {
                    try {
                        String phone_numbers = intent.getStringExtra("targeting_phone_numbers");

                        // Parsing only checks that the string is a JSON array and feeds the log.
                        // The original string, not the parsed array, is what gets stored.
                        JSONArray phone_numbers_array = new JSONArray(phone_numbers);
                        DebugLog.debug(tag, "Phone numbers now in calldorado " + phone_numbers_array);

                        CalldoradoApplication app = CalldoradoApplication.getInstance(context);

                        app.getTargeting().setTargetingPhoneNumbers(phone_numbers);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;


        }

    }
}
