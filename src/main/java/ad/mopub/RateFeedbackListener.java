/*
 * Takes the written review and stores it in the Review shared with RateDialogListener. It then
 * sends the review, with the stars already stored there, through the grandparent page, and shows
 * the thanks toast.
 */
package ad.mopub;

import android.widget.Toast;

import com.calldorado.ui.dialogs.ReviewCallback;

public final class RateFeedbackListener implements ReviewCallback {
    public final RateDialogListener parent;

    public RateFeedbackListener(RateDialogListener listener) {
        parent = listener;
    }

    @Override // com.calldorado.ui.dialogs.ReviewCallback
    public final void onReviewEntered(String edReview) {
        parent.review.setReview(edReview);
        parent.parent.page.sendReviewRequest(parent.review.getNumberOfStars(),
                parent.review.getReview());
        Toast.makeText(AftercallCardsPage.contextOf(parent.parent.page),
                ButtonLabels.getInstance(AftercallCardsPage.contextOf(parent.parent.page)).feedbackThanks,
                Toast.LENGTH_SHORT).show();
    }
}
