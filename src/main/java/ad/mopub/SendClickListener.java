/*
 * Handles a tap on a send or delete icon from SmsFeatureView's static smsViews list, for the
 * instance whose getRootView call attached it. It records the click stat first. For positions 0–3,
 * or a recent row's icon while that row is selected, it sends the message: through sendSmsTo when
 * SEND_SMS is granted and the call data has a number, or through a permission request when on
 * aftercall with the config flag off, or else through the SMS app intent. Any other recent-row tap
 * deletes that message from the persisted list and redraws the rows.
 */
package ad.mopub;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class SendClickListener implements View.OnClickListener
{
    public final SmsFeatureView smsFeature;

    public SendClickListener(SmsFeatureView smsFeature) {
        this.smsFeature = smsFeature;
    }

    @Override
    public final void onClick(View view) {
        int index = SmsFeatureView.getSmsViewList().indexOf(view);

        SmsFeatureView.trackSmsClick(smsFeature, index);
        // Icons 4 and 5 sit one above the row index of their recent row, so with selectedIndex 3 a
        // tap on icon 4 sends (4 == 3 + 1), while with selectedIndex 0 the same tap deletes.
        if (index <= 3 || index == SmsFeatureView.getSelectedIndex() + 1) {
            boolean blocked = SmsFeatureView.getCalldoradoApp(smsFeature).getConfigs().e()
                    .o();
            //Get number to send to
            String phoneNumber = smsFeature.getCallData(SmsFeatureView.getTrackingContext(smsFeature)).getPhone();

            boolean smsPermissionStatus = ContextCompat.checkSelfPermission(
                    SmsFeatureView.getSettingsContext(smsFeature),
                    Manifest.permission.SEND_SMS)
                    == PackageManager.PERMISSION_GRANTED;
            DebugLog.debug(SmsFeatureView.getLogTag(), "smsPermissionDeniedForever : " + blocked
                    + " phoneNumber : " + phoneNumber + " smsPermissionStatus : " + smsPermissionStatus + " isAftercall : " + SmsFeatureView.checkAftercallForEdit(smsFeature));

            if (smsPermissionStatus && phoneNumber.length() > 0) {
                DebugLog.debug(SmsFeatureView.getLogTag(), "send message for position: " + index);
                SmsFeatureView.sendSmsTo(smsFeature,
                        SmsFeatureView.getSmsTextAt(smsFeature, index), phoneNumber);
            } else if (!smsPermissionStatus && phoneNumber.length() > 0 && SmsFeatureView.checkAftercallForPermission(smsFeature)
                    && !blocked) {
                // Position and number are stored before the prompt because
                // SmsFeatureView.onRequestPermissionsResult reads them back when request code 55
                // returns.
                SmsFeatureView.setPendingPosition(smsFeature, index);
                SmsFeatureView.setPendingPhone(smsFeature, phoneNumber);
                ActivityCompat.requestPermissions((Activity) SmsFeatureView.getRequestActivityContext(smsFeature), new String[]{Manifest.permission.SEND_SMS}, 55);
            } else {
                SmsFeatureView.sendSmsIntent(smsFeature, index, phoneNumber);
            }
        } else {
            // index - 1 maps the icon to its recent row's text view, e.g. icon 5 to textViews
            // entry 4.
            String msgSaved = ((TextView) SmsFeatureView.getTextViews().get(index - 1)).getText().toString();
            DebugLog.debug(SmsFeatureView.getLogTag(), "onClick: msgSaved: " + msgSaved);
            ((TextView) SmsFeatureView.getTextViews().get(index - 1)).getText();

            SmsFeatureView.getRecentMessages(smsFeature).remove(((TextView) SmsFeatureView.getTextViews().get(index - 1))
                    .getText()
                    .toString());
            smsFeature.refreshRecentButtons();
            if (SmsFeatureView.getUiHelper(smsFeature) != null) {
                SmsFeatureView.getUiHelper(smsFeature);
                ButtonLabels.getInstance(SmsFeatureView.getAftercallContext(smsFeature));
                SmsFeatureView.getRecentMessages(smsFeature);
            }
        }
    }
}
