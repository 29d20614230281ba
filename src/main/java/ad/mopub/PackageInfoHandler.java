package ad.mopub;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calldorado.CalldoradoApplication;

import java.util.Iterator;

/**
 * Takes the server's list of the caller-ID apps on this phone: keeps the entries of apps that are
 * still installed and stores the record.
 */
public class PackageInfoHandler {

    public void handle(Context context, PackageRecord record) {
        PackageManager packageManager = context.getPackageManager();
        Iterator<PackageEntry> entries = record.getEntries().iterator();
        while (entries.hasNext()) {
            PackageEntry entry = entries.next();
            try {
                // Used only to check that the package is installed. Flags 0 asks for no extra
                // data.
                packageManager.getPackageInfo(entry.getName(), 0);
            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                // Removing through the Iterator is what allows a removal inside the loop, and the
                // caller's record is changed in place.
                entries.remove();
            }
        }
        CalldoradoApplication.getInstance(context).getConfigs().getPackageConfig().setPackageRecord(record);
    }
}
