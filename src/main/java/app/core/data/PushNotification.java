package app.core.data;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galrifen.bluelight.R;

import engine.app.ui.MapperActivity;

/**
 * Shows a push payload as a notification; a tap opens MapperActivity with the payload's
 * click_type and click_value.
 */
public class PushNotification {
    private static final String CHANNEL_ID = "engine_push";
    /**
     * The id is fixed, so a new push replaces the previous notification instead of stacking.
     */
    private static final int NOTIFICATION_ID = 152;

    public PushNotification(Context context, PushResponse response) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating one again with the same id
        // keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent click = new Intent(context, MapperActivity.class);
        click.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // response.data must be non-null, or these reads throw.
        click.putExtra("click_type", response.data.clickType);
        click.putExtra("click_value", response.data.clickValue);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its extras are
        // replaced by the latest push.
        PendingIntent pending = PendingIntent.getActivity(context, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(response.data.title)
                .setContentText(response.data.message)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
