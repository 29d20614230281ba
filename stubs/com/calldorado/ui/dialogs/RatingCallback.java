/*
 * Stand-in for the caller-ID SDK's rating dialog callback (com.calldorado.ui.dialogs.RatingCallback),
 * which no registry serves.
 */
package com.calldorado.ui.dialogs;

public interface RatingCallback {
    void onSubmitRating(float stars);

    void onWriteReview(float stars);
}
