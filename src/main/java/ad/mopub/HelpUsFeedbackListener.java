/*
 * Receives the help-us dialog's text. When the text is not empty, it closes the dialog, passes the
 * text to the page's sendContactUpdate and shows the thanks toast.
 */
package ad.mopub;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.calldorado.ui.dialogs.TextInputCallback;

public final class HelpUsFeedbackListener implements TextInputCallback {
    public final AfterCallCardListener parent;

    public HelpUsFeedbackListener(AfterCallCardListener listener) {
        parent = listener;
    }

    @Override // com.calldorado.ui.dialogs.TextInputCallback
    public final void onTextEntered(Dialog dialog, String textOfContact) {
        // Empty or null text leaves the dialog open and sends nothing.
        if (!TextUtils.isEmpty(textOfContact)) {
            dialog.dismiss();
            parent.page.sendContactUpdate(textOfContact);
            Toast.makeText(AftercallCardsPage.contextOf(parent.page),
                    ButtonLabels.getInstance(AftercallCardsPage.contextOf(parent.page)).feedbackThanks,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
