/*
 * Stand-in for the data-binding class of layout cdo_viewpage_more
 * (com.calldorado.android.databinding.CdoViewpageMoreBinding), which Android's data-binding compiler
 * would generate and no registry here serves. The page's buttons, and their click bindings to the page.
 */
package com.calldorado.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import ad.mopub.MoreFeatureView;

import com.calldorado.android.R;
import com.calldorado.ui.views.IconButton;

public class CdoViewpageMoreBinding extends ViewDataBinding {
    public final IconButton s, t, v, r, u, w, x;
    public final ScrollView y;

    public CdoViewpageMoreBinding(View root) {
        super(root);
        y = (ScrollView) root;
        s = root.findViewById(R.id.cdo_more_sales_call);
        t = root.findViewById(R.id.cdo_more_contact);
        v = root.findViewById(R.id.cdo_more_sms);
        r = root.findViewById(R.id.cdo_more_calendar);
        u = root.findViewById(R.id.cdo_more_email);
        w = root.findViewById(R.id.cdo_more_settings);
        x = root.findViewById(R.id.cdo_more_browser);
    }

    /** Binds the page: the layout's buttons call its actions. */
    public void a(MoreFeatureView page) {
        t.setOnClickListener(view -> page.openContactAction());
        v.setOnClickListener(view -> page.openSms());
        u.setOnClickListener(view -> page.openEmail());
        w.setOnClickListener(view -> page.openSettings());
        x.setOnClickListener(view -> page.openSearch());
    }
}
