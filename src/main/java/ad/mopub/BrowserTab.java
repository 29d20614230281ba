/*
 * A feature tab that shows a browser icon and, when selected, starts a view intent for a fixed
 * https address. It reports itself as an action tab and supplies no root view.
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

public class BrowserTab        extends CalldoradoFeatureView
{
        /**
         * Kept so getIcon can resolve the drawable after construction.
         */
        public Context context;
    public static final String defaultLabel = "";

        
            public BrowserTab(Context context)
    {
        super(context);
        this.context = context;
    }

        
            @Override
    public Drawable getIcon()
    {
        // AppCompatResources resolves the drawable, so vector icons also load on older platform
        // versions.
        return AppCompatResources.getDrawable(context, R.drawable.cdo_ic_browser);
    }

        
            @Override
    public boolean isActionTab()
    {
        return true;
    }

        
            @Override
    public void onSelected()
    {
        // The system chooses the app that handles an https view intent, normally a browser.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.google.com"));
        startActivity(intent);
    }

    @Override
    public View getRootView() {
        // No root view is supplied; the tab's behaviour is its icon and onSelected.
        return null;
    }

    }
