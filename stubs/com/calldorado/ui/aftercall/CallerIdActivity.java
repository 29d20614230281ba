/*
 * Stand-in for the caller-ID SDK's after-call screen (com.calldorado.ui.aftercall.CallerIdActivity),
 * which no registry serves. It does the host's part: shows the caller's picture, makes the feature
 * tabs for the call, a scrolling row of their icons (an action tab acts when tapped, a page tab shows its page),
 * and hands them permission results and its end.
 */
package com.calldorado.ui.aftercall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ad.mopub.AftercallCardsPage;
import ad.mopub.BrowserTab;
import ad.mopub.EmailFeatureView;
import ad.mopub.MoreFeatureView;
import ad.mopub.MuteMicFeatureView;
import ad.mopub.MuteRingtoneFeatureView;
import ad.mopub.SmsFeatureView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderPage;
import com.calldorado.ui.views.ContactImageView;

import java.util.ArrayList;
import java.util.List;

public class CallerIdActivity extends Activity {
    private static CallerIdActivity shown;
    /** The tabs shown for this call. */
    public final List<CalldoradoFeatureView> features = new ArrayList<>();
    public ContactImageView callerImage;
    private FrameLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        callerImage = new ContactImageView(this);
        callerImage.showContact(CalldoradoApplication.getInstance(this).getConfigs().getClientConfig().getSearch(), 0);
        screen.addView(callerImage.getImageView(), new LinearLayout.LayoutParams(160, 160));
        LinearLayout tabs = new LinearLayout(this);
        HorizontalScrollView tabRow = new HorizontalScrollView(this);
        tabRow.addView(tabs);
        screen.addView(tabRow);
        page = new FrameLayout(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        screen.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        for (CalldoradoFeatureView feature : new CalldoradoFeatureView[]{new AftercallCardsPage(this), new SmsFeatureView(this),
                new ReminderPage(this), new MoreFeatureView(this), new MuteMicFeatureView(this), new MuteRingtoneFeatureView(this),
                new BrowserTab(this), new EmailFeatureView(this)}) {
            feature.setAftercall(true);
            if (!feature.shouldShow()) {
                continue;
            }
            features.add(feature);
            ImageButton tab = new ImageButton(this);
            tab.setImageDrawable(feature.getIcon());
            tab.setOnClickListener(v -> select(feature));
            tabs.addView(tab);
        }
        setContentView(screen);
        select(features.get(0));
    }

    /** Acts for an action tab, shows the page of any other. */
    public void select(CalldoradoFeatureView feature) {
        if (feature.isActionTab()) {
            feature.onSelected();
            return;
        }
        page.removeAllViews();
        android.view.View root = feature.getRootView();
        if (root.getParent() != null) {
            ((android.view.ViewGroup) root.getParent()).removeView(root);
        }
        page.addView(root);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        for (CalldoradoFeatureView feature : features) {
            feature.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
    }

    @Override
    protected void onDestroy() {
        for (CalldoradoFeatureView feature : features) {
            feature.aftercallDestroyed();
        }
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }

    /** Closes the screen if it is up. */
    public static void close(Context context) {
        if (shown != null) {
            shown.finish();
        }
    }
}
