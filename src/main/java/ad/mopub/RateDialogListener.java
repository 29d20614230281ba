/*
 * Handles the rating dialog's two outcomes. A plain submit sends the star count with an empty
 * review text, a toast and a stats event. Write review keeps the stars in the shared Review and
 * opens a review dialog, whose RateFeedbackListener later sends stars and text.
 */
package ad.mopub;

import android.app.Activity;
import android.widget.Toast;

import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.dialogs.DialogHandler;
import com.calldorado.ui.dialogs.RatingCallback;
import com.calldorado.ui.views.Review;

public final class RateDialogListener implements RatingCallback {
    public final AfterCallCardListener parent;
    public final Review review;

    public RateDialogListener(AfterCallCardListener listener, Review review) {
        parent = listener;
        this.review = review;
    }

    @Override // com.calldorado.ui.dialogs.RatingCallback
    public final void onSubmitRating(float rating) {
        // The float is truncated, e.g. 4.7 becomes 4 stars.
        review.setNumberOfStars((int) rating);
        parent.page.sendReviewRequest(review.getNumberOfStars(), "");
        Toast.makeText(AftercallCardsPage.contextOf(parent.page),
                ButtonLabels.getInstance(AftercallCardsPage.contextOf(parent.page)).feedbackThanks,
                Toast.LENGTH_SHORT).show();
        if (!parent.page.getCallData(AftercallCardsPage.contextOf(parent.page)).isManualSearch()) {
            StatsReceiver.sendEvent(AftercallCardsPage.contextOf(parent.page),
                    "aftercall_click_rate_submit");
        }
    }

    @Override // com.calldorado.ui.dialogs.RatingCallback
    public final void onWriteReview(float rating) {
        review.setNumberOfStars((int) rating);
        // Without an Activity context no review dialog opens and nothing is sent; the stars are
        // kept only in review.
        if (AftercallCardsPage.contextOf(parent.page) instanceof Activity) {
            Activity activity = (Activity) AftercallCardsPage.contextOf(parent.page);
            DialogHandler.showReviewDialog(activity,
                    new RateFeedbackListener(this));
        }
    }
}
