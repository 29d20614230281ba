/*
 * Stand-in for the caller-ID SDK's base of the in-call and after-call feature tabs
 * (com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView), which no registry serves.
 * It gives a tab its context, the after-call flag and the call's data, and starts activities for it.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calldorado.CalldoradoApplication;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.search.Search;

public abstract class CalldoradoFeatureView {
    public Context context;
    public boolean isAftercall;

    public CalldoradoFeatureView(Context context) {
        this.context = context;
    }

    public abstract Drawable getIcon();

    public abstract boolean isActionTab();

    public abstract View getRootView();

    public void onSelected() {
    }

    public boolean shouldShow() {
        return true;
    }

    public CallData getCallData(Context context) {
        return new CallData(context);
    }

    public void startActivity(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shrinks the in-call overlay; the after-call screen has none. */
    public void minimizeWic() {
    }

    public void hideRevealView() {
    }

    /** Shows the soft keyboard for the tab's text field. */
    public void getKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    }

    public void onDarkModeChanged(boolean darkMode) {
    }

    public void aftercallDestroyed() {
    }

    public void setAftercall(boolean aftercall) {
        isAftercall = aftercall;
    }

    /** The current call as the tabs see it: its number and state, and what the search found. */
    public static class CallData {
        private final PhoneStateData data;
        private final Search search;
        private final Context context;

        CallData(Context context) {
            this.context = context;
            CalldoradoApplication app = CalldoradoApplication.getInstance(context);
            data = app.getPhoneStateData();
            search = app.getConfigs().getClientConfig().getSearch();
        }

        public String getPhone() { return data.getPhoneNumber(); }
        public int getPhoneState() { return data.getPhoneState(); }
        public boolean isIncoming() { return data.isIncomingCall(); }
        public boolean isInContacts() { return search != null && search.isContact(); }
        public boolean isSpam() { return search != null && search.isSpam(); }
        public boolean isManualSearch() { return CalldoradoApplication.getInstance(context).getConfigs().h().i0(); }

        /** The country of the phone's network, as an ISO code. */
        public String getCountryZipCode() {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkCountryIso();
        }

        @Override
        public String toString() {
            return "CallData{" + getPhone() + ", state=" + getPhoneState() + ", incoming=" + isIncoming() + "}";
        }
    }
}
