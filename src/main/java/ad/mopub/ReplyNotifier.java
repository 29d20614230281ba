package ad.mopub;

import android.content.Context;

import com.calldorado.CalldoradoApplication;

/**
 * Tells the SDK's sync that something it reports to the server changed: after a boot or a removed
 * package, after the settings or the priority changed, and after a server reply was handled.
 */
public class ReplyNotifier {

    public static void refresh(Context context) {
        // The string only labels the request. All three methods ask for the same sync.
        CalldoradoApplication.getInstance(context).getSyncManager().requestSync(context, "refresh");
    }

    public static void sendNotification(Context context, String from) {
        CalldoradoApplication.getInstance(context).getSyncManager().requestSync(context, from);
    }

    public void notifyReply(Context context, String from) {
        // The only instance method; it puts "reply " before the source's name.
        CalldoradoApplication.getInstance(context).getSyncManager().requestSync(context, "reply " + from);
    }
}
