/*
 * Stand-in for the data-binding class of layout cdo_viewpage_sms_message
 * (com.calldorado.android.databinding.CdoViewpageSmsMessageBinding), which Android's data-binding
 * compiler would generate and no registry here serves: the page's views, under the short names the
 * page uses.
 */
package com.calldorado.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calldorado.android.R;

public class CdoViewpageSmsMessageBinding extends ViewDataBinding {
    public final RadioButton H, L, P, y, B;
    public final TextView J, N, R_2, A, D, E, F;
    public final ImageView I, M, Q, z, C, S, u;
    public final EditText v;
    public final View w, r, s, X, Z;

    public CdoViewpageSmsMessageBinding(View root) {
        super(root);
        H = root.findViewById(R.id.cdo_sms_radio_1);
        L = root.findViewById(R.id.cdo_sms_radio_2);
        P = root.findViewById(R.id.cdo_sms_radio_3);
        y = root.findViewById(R.id.cdo_sms_radio_4);
        B = root.findViewById(R.id.cdo_sms_radio_5);
        J = root.findViewById(R.id.cdo_sms_text_1);
        N = root.findViewById(R.id.cdo_sms_text_2);
        R_2 = root.findViewById(R.id.cdo_sms_text_3);
        A = root.findViewById(R.id.cdo_sms_recent_1);
        D = root.findViewById(R.id.cdo_sms_recent_2);
        E = root.findViewById(R.id.cdo_sms_recent_title);
        F = root.findViewById(R.id.cdo_sms_sent_text);
        I = root.findViewById(R.id.cdo_sms_message_suggestion_1_iv);
        M = root.findViewById(R.id.cdo_sms_message_suggestion_2_iv);
        Q = root.findViewById(R.id.cdo_sms_message_suggestion_3_iv);
        z = root.findViewById(R.id.cdo_sms_recent_1_iv);
        C = root.findViewById(R.id.cdo_sms_recent_2_iv);
        S = root.findViewById(R.id.cdo_sms_sent_tick);
        u = root.findViewById(R.id.cdo_sms_custom_send);
        v = root.findViewById(R.id.cdo_sms_custom_text);
        w = root.findViewById(R.id.cdo_sms_edit_icon);
        r = root.findViewById(R.id.cdo_sms_divider_1);
        s = root.findViewById(R.id.cdo_sms_divider_2);
        X = root.findViewById(R.id.cdo_sms_sent_background);
        Z = root.findViewById(R.id.cdo_sms_snackbar_anchor);
    }
}
