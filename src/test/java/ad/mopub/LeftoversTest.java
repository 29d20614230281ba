package ad.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ui.debug_dialog_items.model.NetworkModelList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import customtabs.CustomTabsCallback;
import customtabs.CustomTabsService;

/** The smaller parts, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class LeftoversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void priorityBroadcastReachesTheReceiversDeclaredForIt() {
        PackageRecord record = new PackageRecord();
        PackageEntry entry = new PackageEntry();
        entry.setName("com.other.app");
        entry.setClientId("clid-9");
        record.getEntries().add(entry);
        // The stored record holds the entry whose client id matches the "clid" extra, and a
        // timestamp above zero shows that this entry was reached.
        CalldoradoApplication.getInstance(app).getConfigs().getPackageConfig().setPackageRecord(record);
        // Idling the main looper delivers the queued broadcast before the entry's stamp is
        // checked.
        ScreenPriorityNotifier.sendToReceivers(app, new Intent("com.calldorado.android.intent.HEARTBEAT").putExtra("clid", "clid-9"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.getTimestamp() > 0);
    }

    @Test
    public void htmlAdLinksOpenInTheWebView() {
        WebView web = new WebView(app);
        // True means the client handled the URL itself, and the last loaded URL shows it was
        // loaded into this same WebView.
        assertTrue(new ads.provider.HtmlWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/offer"));
        assertEquals("https://example.org/offer", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void timerTicksUntilCancelled() throws Exception {
        // Waiting for two ticks shows the timer repeats rather than firing once.
        CountDownLatch ticks = new CountDownLatch(2);
        TimerHandler timer = TimerHandler.getInstance();
        timer.setListener(result -> ticks.countDown());
        timer.startTimer(20);
        assertTrue(ticks.await(2, TimeUnit.SECONDS));
        // getInstance hands back a shared timer, so it is cancelled here to keep it from calling
        // this listener during later tests.
        timer.cancelTimer();
    }

    @Test
    public void networkLogRowsShowEachCall() {
        NetworkModelList calls = new NetworkModelList();
        calls.add(new NetworkModelList.NetworkModel("onAdLoaded", "wifi", null, "12:00"));
        NetworkDebugAdapter adapter = new NetworkDebugAdapter(app, calls);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Callback: onAdLoaded", ((TextView) row.itemView.findViewById(com.calldorado.android.R.id.item_debug_network_callback_tv)).getText().toString());
        assertEquals("Time: 12:00", ((TextView) row.itemView.findViewById(com.calldorado.android.R.id.item_debug_network_timestamp_tv)).getText().toString());
        assertTrue(PackageLists.isWhitelisted("com.ciamedia.caller.id"));
        assertTrue(new SubstringMatcher("calldorado sdk").contains("sdk"));
    }

    @Test
    public void customTabsBindersCarryTheirCalls() throws Exception {
        long[] warmed = new long[1];
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Reads and checks the descriptor token the proxy writes first. A different token
                // throws inside the transaction.
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                // Code 2 carries a single long. Any other code leaves -1, so the assertion below
                // fails.
                warmed[0] = code == 2 ? data.readLong() : -1;
                // The proxy reads an exception header first and then the result, where int 1 reads
                // as true.
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        assertTrue(CustomTabsService.Stub.asInterface(service).warmup(42));
        assertEquals(42, warmed[0]);

        int[] event = new int[1];
        CustomTabsCallback.Stub callback = new CustomTabsCallback.Stub() {
            @Override public void extraCallback(String name, Bundle args) { }
            @Override public Bundle extraCallbackWithResult(String name, Bundle args) { return null; }
            @Override public void onMessageChannelReady(Bundle extras) { }
            @Override public void onNavigationEvent(int navigationEvent, Bundle extras) { event[0] = navigationEvent; }
            @Override public void onPostMessage(String message, Bundle extras) { }
            @Override public void onRelationshipValidationResult(int relation, android.net.Uri origin, boolean result, Bundle extras) { }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // These lines build the data a proxy would send: the token, navigation event 5, then 0
        // where a null Bundle goes.
        data.writeInterfaceToken("android.support.customtabs.ICustomTabsCallback");
        data.writeInt(5);
        data.writeInt(0);
        // Rewinds the parcel so the stub reads from the token onward.
        data.setDataPosition(0);
        callback.transact(2, data, reply, 0);
        assertEquals(5, event[0]);
    }
}
