/*
 * Handles a tap on a quick-reply row for one SmsFeatureView, acting on that class's shared static
 * views and selection index. On aftercall it first sends the aftercall_click_quick_sms stat. It
 * then drops focus from binding.v, hides u if binding.v has text, unselects the old row and
 * selects the tapped one.
 */
package ad.mopub;

import android.view.View;
import android.widget.RadioButton;

import com.calldorado.stats.StatsReceiver;

public final class SelectClickListener implements View.OnClickListener
{
    public final SmsFeatureView smsFeature;

    public SelectClickListener(SmsFeatureView smsFeature) {
        this.smsFeature = smsFeature;
    }

    @Override
    public final void onClick(View view) {
        if (SmsFeatureView.checkAftercallForClick(smsFeature)) {
            StatsReceiver.sendStat(SmsFeatureView.getSmsContext(smsFeature), "aftercall_click_quick_sms");
        }
        if (SmsFeatureView.getBinding().v.hasFocus()) {
            SmsFeatureView.getBinding().v.setFocusable(false);
        }
        if (SmsFeatureView.getBinding().v.getText().toString().length() > 0) {
            SmsFeatureView.getBinding().u.setVisibility(View.INVISIBLE);
        }
        SmsFeatureView.unselectSmsAt(smsFeature, SmsFeatureView.getSelectedIndex());
        // Radio buttons and text views share one row order, so an index from either list names the
        // same row.
        if (view instanceof RadioButton) {
            SmsFeatureView.setSelectedIndex(SmsFeatureView.getRadioButtons().indexOf(view));
        } else {
            SmsFeatureView.setSelectedIndex(SmsFeatureView.getTextViews().indexOf(view));
        }
        SmsFeatureView.selectMessage(smsFeature, SmsFeatureView.getSelectedIndex());
    }
}
