/*
 * Provides an in-call tab that toggles microphone mute. onSelected flips the muted flag, swaps and
 * tints the icon, shows a toast, sends a stat and applies the state through AudioManager. A
 * watcher thread started in the constructor polls the real microphone state about once a second
 * while the phone is not idle. It posts each result to the main thread, where the result
 * overwrites muted and recolours the icon, so a mute changed elsewhere is reflected in the tab
 * too. The static accessors let the thread and its Runnable reach the view's fields.
 */
package ad.mopub;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.calldorado.android.R;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.util.ViewUtil;

public final class MuteMicFeatureView extends CalldoradoFeatureView {
    /**
     * Application context taken in the constructor. Every service, toast and call-data lookup here
     * uses it.
     */
    public Context appContext;
    /**
     * Current tab icon. onSelected replaces it with a new drawable, and the watcher tints or
     * clears whichever one is current at that moment.
     */
    public Drawable icon;
    /**
     * Mute state, written by onSelected and by the watcher's main-thread updates, and read to
     * choose the next toggle direction.
     */
    public boolean muted = false;
    // Checks the microphone state once a second while the call is active
    public Thread muteWatcher = new Thread() {
        @Override
        public final void run() {
            // Sleeps before each check, so the first microphone reading comes a second after the
            // view is built. The loop ends once the phone state is idle, or on any exception
            // including an interrupt during sleep. A Thread cannot be started twice, so watching
            // does not resume for this view.
            while (true) {
                try {
                    if (MuteMicFeatureView.this.getCallData(MuteMicFeatureView.contextOf(MuteMicFeatureView.this)).getPhoneState() != TelephonyManager.CALL_STATE_IDLE) {
                        Thread.sleep(1000);
                        AudioManager audioManager = (AudioManager) MuteMicFeatureView.contextOf(MuteMicFeatureView.this).getSystemService(Context.AUDIO_SERVICE);
                        // The in-call mode is set again on every pass, before the mute state is
                        // read.
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                        // Flag and icon changes are posted to the main looper instead of being
                        // made on this background thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                if (audioManager.isMicrophoneMute()) {
                                    DebugLog.debug("MuteMicViewPage", "run: true");
                                    MuteMicFeatureView.setMuted(MuteMicFeatureView.this, true);
                                    ViewUtil.tintDrawable(MuteMicFeatureView.iconOf(MuteMicFeatureView.this), Color.WHITE);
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
        this.appContext = context.getApplicationContext();
        this.icon = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_mic);
        // Started last, after appContext and icon are assigned, because the thread's first step
        // reads appContext through contextOf.
        muteWatcher.start();
    }

    public static Drawable iconOf(MuteMicFeatureView view) {
        return view.icon;
    }

    public static Context contextOf(MuteMicFeatureView view) {
        return view.appContext;
    }

    /**
     * Returns the same value it stores.
     */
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
        // The tab is shown only while a call is off hook.
        return getCallData(this.appContext).getPhoneState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    @Override // com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView
    public final void onSelected() {
        DebugLog.debug("MuteMicViewPage", "onSelected: " + this.muted);
        // Flips the mute flag and swaps the icon. A mute toast is long, an unmute toast short.
        if (!this.muted) {
            this.muted = true;
            this.icon = AppCompatResources.getDrawable(this.appContext, R.drawable.cdo_ic_microphone_on);
            ViewUtil.tintDrawable(this.icon, Color.WHITE);
            Toast toast = Toast.makeText(this.appContext.getApplicationContext(),
                    ButtonLabels.getInstance(this.appContext).micMutedMessage,
                    Toast.LENGTH_LONG);
            // Placed 50 px below the top.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
            toast.show();
            StatsReceiver.sendStat(this.appContext, "wic_microphone_muted");
        } else {
            this.muted = false;
            // The unmute icon is reloaded only when there was an icon, so a null icon stays null.
            if (this.icon != null) {
                this.icon = AppCompatResources.getDrawable(this.appContext, R.drawable.cdo_ic_mic);
                this.icon.clearColorFilter();
            }
            Toast toast = Toast.makeText(this.appContext.getApplicationContext(),
                    ButtonLabels.getInstance(this.appContext).micUnmutedMessage,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
            toast.show();
            StatsReceiver.sendStat(this.appContext, "wic_microphone_unmuted");
        }
        AudioManager audioManager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager, the flag and icon change but the microphone does not. The in-call
        // mode is set before muting, as the watcher also does.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setMicrophoneMute(this.muted);
        }
    }

    @Override // com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView
    public final View getRootView() {
        return null;
    }
}
