/*
 * Provides a tab with an email icon that, when selected, opens a chooser for composing an email.
 * getRootView returns null, so the tab supplies no page of its own, and isActionTab reports true.
 */
package ad.mopub;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.calldorado.android.R;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;

public final class EmailFeatureView extends CalldoradoFeatureView {


    public Context featureContext;

    public EmailFeatureView(Context context) {
        super(context);
        this.featureContext = context;
    }

    @Override
    public final boolean isActionTab() {
        return true;
    }

    @Override
    public final Drawable getIcon() {
        return AppCompatResources.getDrawable(this.featureContext, R.drawable.cdo_ic_tab_email);
    }

    @Override
    public final void onSelected() {
            // SENDTO with a mailto URI only matches apps that handle mailto, and the chooser asks
            // the user to pick one each time; the subject and body are fixed text.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "abc@gmail.com", null));
            intent.putExtra("android.intent.extra.SUBJECT", "Subject");
            intent.putExtra("android.intent.extra.TEXT", "Body");
            startActivity(Intent.createChooser(intent, "Send email..."));
    }

    @Override
    public final View getRootView() {
        return null;
    }
}
