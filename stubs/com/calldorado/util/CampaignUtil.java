/*
 * Stand-in for the caller-ID SDK's install-campaign helper (com.calldorado.util.CampaignUtil), which no
 * registry serves: there is no campaign, and the referral is answered at once with none.
 */
package com.calldorado.util;

import android.content.Context;

public class CampaignUtil {
    public interface ReferralListener {
        void onReferralReceived(String referral);
    }

    public static boolean hasCampaign(Context context) {
        return false;
    }

    public static void requestReferral(Context context, ReferralListener listener) {
        listener.onReferralReceived("");
    }
}
