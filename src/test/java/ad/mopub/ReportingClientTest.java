package ad.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calldorado.network.ReportingServer;
import com.calldorado.network.db.CustomReportingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Ad reports go to the reporting endpoint, here the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ReportingClientTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A cached api would keep the old url, so clearing it makes the client build a new one
        // from the stored url.
        ReportingClient.api = null;
    }

    private CustomAdReporting report(String event) {
        return new CustomAdReporting("clid-1", "6.4.21", "1.0", new AdData("dfp_open_bidding", event, null, null, "unit-1", 7), 238, "app-1");
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper so posted results run. It
        // returns quietly on timeout, so the assertion after each call does the checking.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reportsStayWhileTheServerIsDownAndGoOnceItIsUp() throws Exception {
        String down;
        // Closing the server at once leaves a url that nothing listens on.
        try (ReportingServer gone = new ReportingServer()) {
            down = gone.url();
        }
        app.getSharedPreferences("cdo_reporting", 0).edit().putString("url", down).commit();
        ReportingClient.flushReports(app, report("ad_loaded"));
        waitFor(() -> CustomReportingUtils.getAll(app).get(0).getEventStatus() == EventStatus.AVAILABLE);
        assertEquals(EventStatus.AVAILABLE, CustomReportingUtils.getAll(app).get(0).getEventStatus());

        try (ReportingServer server = new ReportingServer()) {
            // The url changes below, so the cached api is dropped again.
            ReportingClient.api = null;
            app.getSharedPreferences("cdo_reporting", 0).edit().putString("url", server.url()).commit();
            ReportingClient.flushReports(app, report("ad_clicked"));
            waitFor(() -> CustomReportingUtils.getAll(app).isEmpty());
            assertTrue(CustomReportingUtils.getAll(app).isEmpty());
            List<String> received = server.received;
            // A single request carries both reports: the one kept while the server was down goes
            // out with the new one.
            assertEquals(1, received.size());
            assertTrue(received.get(0).startsWith("/reports ["));
            assertTrue(received.get(0).contains("ad_loaded"));
            assertTrue(received.get(0).contains("ad_clicked"));
        }
    }
}
