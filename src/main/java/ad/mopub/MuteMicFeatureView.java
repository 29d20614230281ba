package ad.mopub;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.calldorado.android.R;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.util.ViewUtil;

/**
 * Feature tab that toggles the microphone mute during a call.
 */
public final class MuteMicFeatureView extends CalldoradoFeatureView {
    public Context appContext;
    public Drawable icon;
    public boolean muted = false;
    // Checks the microphone state once a second while the call is active
    public Thread muteWatcher = new Thread() {
        @Override
        public final void run() {
            while (true) {
                try {
                    if (MuteMicFeatureView.this.getCallData(MuteMicFeatureView.contextOf(MuteMicFeatureView.this)).getPhoneState() != 0) {
                        Thread.sleep(1000);
                        AudioManager systemService = (AudioManager) MuteMicFeatureView.contextOf(MuteMicFeatureView.this).getSystemService("audio");
                        systemService.setMode(2);
                        // Icon and flag updates are posted to the main looper because drawables
                        // and views belong to the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                if (systemService.isMicrophoneMute()) {
                                    DebugLog.debug("MuteMicViewPage", "run: true");
                                    MuteMicFeatureView.setMuted(MuteMicFeatureView.this, true);
                                    // Tint -1 is the color int 0xFFFFFFFF.
                                    ViewUtil.tintDrawable(MuteMicFeatureView.iconOf(MuteMicFeatureView.this), -1);
                                    return;
                                }
                                DebugLog.debug("MuteMicViewPage", "run: false");
                                MuteMicFeatureView.setMuted(MuteMicFeatureView.this, false);
                                if (MuteMicFeatureView.iconOf(MuteMicFeatureView.this) != null) {
                                    MuteMicFeatureView.iconOf(MuteMicFeatureView.this).clearColorFilter();
                                }
                            }
                        });
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };

    @Override
    public final boolean isActionTab() {
        return true;
    }

    public MuteMicFeatureView(Context context) {
        super(context);
        // The application context is kept for the watcher thread and for audio calls.
        this.appContext = context.getApplicationContext();
        this.icon = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_mic);
        muteWatcher.start();
    }

    public static Drawable iconOf(MuteMicFeatureView view) {
        return view.icon;
    }

    public static Context contextOf(MuteMicFeatureView view) {
        return view.appContext;
    }

    public static boolean setMuted(MuteMicFeatureView view, boolean muted) {
        view.muted = muted;
        return muted;
    }

    @Override // com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override // com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView
    public final boolean shouldShow() {
        // The tab is shown only while the call data's phone state is 2.
        return getCallData(this.appContext).getPhoneState() == 2;
    }

    @Override // com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView
    public final void onSelected() {
        DebugLog.debug("MuteMicViewPage", "onSelected: " + this.muted);
        // Flips the mute flag and swaps the icon. A mute toast uses long duration (1), an unmute
        // toast short (0).
        if (!this.muted) {
            this.muted = true;
            this.icon = AppCompatResources.getDrawable(this.appContext, R.drawable.cdo_ic_microphone_on);
            ViewUtil.tintDrawable(this.icon, -1);
            Toast makeText = Toast.makeText(this.appContext.getApplicationContext(),
                    ButtonLabels.getInstance(this.appContext).micMutedMessage,
                    1);
            // Gravity 49 is TOP | CENTER_HORIZONTAL (48 | 1), placed 50 px below the top.
            makeText.setGravity(49, 0, 50);
            makeText.show();
            StatsReceiver.sendStat(this.appContext, "wic_microphone_muted");
        } else {
            this.muted = false;
            Drawable drawable = this.icon;
            // The plain mic icon is reloaded only if an icon was already loaded.
            if (drawable != null) {
                this.icon = AppCompatResources.getDrawable(this.appContext, R.drawable.cdo_ic_mic);
                this.icon.clearColorFilter();
            }
            Toast makeText2 = Toast.makeText(this.appContext.getApplicationContext(),
                    ButtonLabels.getInstance(this.appContext).micUnmutedMessage,
                    0);
            makeText2.setGravity(49, 0, 50);
            makeText2.show();
            StatsReceiver.sendStat(this.appContext, "wic_microphone_unmuted");
        }
        AudioManager audioManager = (AudioManager) this.appContext.getSystemService("audio");
        // With no AudioManager, the flag and icon change but the microphone does not. Mode 2 is
        // set before muting, as the watcher also does.
        if (audioManager != null) {
            audioManager.setMode(2);
            audioManager.setMicrophoneMute(this.muted);
        }
    }

    @Override // com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView
    public final View getRootView() {
        return null;
    }
}
