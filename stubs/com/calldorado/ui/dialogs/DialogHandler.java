/*
 * Stand-in for the caller-ID SDK's after-call dialogs (com.calldorado.ui.dialogs.DialogHandler), which
 * no registry serves: plain alert dialogs that hand what the user entered to the callbacks.
 */
package com.calldorado.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

public class DialogHandler {
    public interface ReminderCallback {
        void onReminderSet(long millis);
    }

    /** The times a reminder can be set for, in minutes from now. */
    public static final int[] REMINDER_MINUTES = {5, 30, 60};

    public static void showHelpUsDialog(Context context, boolean manualSearch, TextInputCallback callback) {
        EditText input = new EditText(context);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Help us improve").setView(input)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> callback.onTextEntered(dialog, input.getText().toString()));
    }

    public static void showReminderDialog(Context context, ReminderCallback callback) {
        String[] labels = {"In 5 minutes", "In 30 minutes", "In 1 hour"};
        new AlertDialog.Builder(context).setTitle("Remind me").setItems(labels,
                (d, which) -> callback.onReminderSet(System.currentTimeMillis() + REMINDER_MINUTES[which] * 60_000L)).show();
    }

    public static void showRatingDialog(Context context, RatingCallback callback) {
        RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        new AlertDialog.Builder(context).setTitle("Rate").setView(bar)
                .setPositiveButton("Submit", (d, w) -> callback.onSubmitRating(bar.getRating()))
                .setNeutralButton("Write a review", (d, w) -> callback.onWriteReview(bar.getRating())).show();
    }

    public static void showReviewDialog(Activity activity, ReviewCallback callback) {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("Write a review").setView(input)
                .setPositiveButton("Send", (d, w) -> callback.onReviewEntered(input.getText().toString())).show();
    }

    public static void showUrlDialog(Context context, String url) {
        new AlertDialog.Builder(context).setMessage(url)
                .setPositiveButton("Open", (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))).show();
    }
}
