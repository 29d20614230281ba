/*
 * Action tab that toggles ringtone muting during a call. Each selection flips muted, swaps the
 * icon, shows a short toast and sends a stat. It then writes the new state both to the call
 * configuration and to the call manager. The tab is offered only while an incoming call is
 * ringing.
 */
package ad.mopub;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.phone.CallManager;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.util.ViewUtil;

public final class MuteRingtoneFeatureView extends CalldoradoFeatureView {

    /**
     * Always starts unmuted for a new view; the saved configuration value is not read here.
     */
    public boolean muted = false;
    public Context appContext;
    public Drawable muteIcon;

    public MuteRingtoneFeatureView(Context context) {
        super(context);

        // The application context is used for every later drawable, toast and stat call.
        appContext = context.getApplicationContext();
        muteIcon = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_mute);
    }

    @Override
    public final Drawable getIcon() {
        return muteIcon;
    }

    @Override
    public final boolean isActionTab() {
        return true;
    }

    @Override
    public final void onSelected() {
        if (!muted) {
            muted = true;
            // While muted the tab shows the unmute glyph, tinted white.
            muteIcon = AppCompatResources.getDrawable(appContext, R.drawable.cdo_ic_unmute);
            ViewUtil.tintDrawable(muteIcon, Color.WHITE);
            Toast toast = Toast.makeText(appContext.getApplicationContext(),
                    ButtonLabels.getInstance(appContext).ringtoneMutedText, Toast.LENGTH_SHORT);
            // Toasts sit at the top center, 50 px below the edge.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
            toast.show();

            StatsReceiver.sendStat(appContext, "wic_ringtone_muted");
        } else { //If is muted, unmute
            muted = false;
            // On unmute the mute glyph is reloaded and its tint cleared.
            if (muteIcon != null) {
                muteIcon = AppCompatResources.getDrawable(appContext, R.drawable.cdo_ic_mute);
                muteIcon.clearColorFilter();
            }
            Toast t = Toast.makeText(appContext.getApplicationContext(),
                    ButtonLabels.getInstance(appContext).ringtoneUnmutedText, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
            t.show();

            StatsReceiver.sendStat(appContext, "wic_ringtone_unmuted");
        }

        // Both the configuration and the call manager receive the state after the toggle, so they
        // stay in step with the icon.
        CalldoradoApplication.getInstance(appContext).getConfigs().getCallConfig().setRingtoneMuted(muted);
        CallManager.getInstance(appContext).setMuted(muted);
    }

    @Override
    public final boolean shouldShow() {
        DebugLog.debug("MuteRingtoneViewPage",
                "shouldShow: " + getCallData(appContext).getPhoneState());
        // Shown only for incoming calls that are ringing.
        return getCallData(appContext).isIncoming() && getCallData(appContext)
                .getPhoneState() == TelephonyManager.CALL_STATE_RINGING;
    }

    @Override
    public final View getRootView() {
        return null;
    }
}
