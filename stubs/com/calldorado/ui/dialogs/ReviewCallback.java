/*
 * Stand-in for the caller-ID SDK's review dialog callback (com.calldorado.ui.dialogs.ReviewCallback),
 * which no registry serves.
 */
package com.calldorado.ui.dialogs;

public interface ReviewCallback {
    void onReviewEntered(String review);
}
