package com.calldorado.receivers.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import ad.mopub.AccountConfig;
import ad.mopub.PackageEntry;
import ad.mopub.PackageRecord;

import com.calldorado.CalldoradoApplication;
import com.calldorado.CalldoradoEventsManager;
import com.calldorado.configs.Configs;
import com.calldorado.search.Search;
import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.services.GoogleSyncService;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.stats.StatsSync;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDaoProvider;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventModel;
import com.calldorado.ui.settings.SettingsHandler;
import com.calldorado.util.UpgradeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The SDK's actions, broadcast to the chain's receiver declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ChainReceiverTest {
    private static final String CDO = "com.calldorado.android.intent.";
    private Application app;
    private Configs configs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Statics outlive a test in the same JVM, so each one is reset to keep earlier requests,
        // steps and flags from leaking in.
        SettingsHandler.instance = null;
        configs = CalldoradoApplication.getInstance(app).getConfigs();
        CalldoradoCommunicationService.requests.clear();
        UpgradeUtil.steps.clear();
        StatsReceiver.sent.clear();
        ReceiverChainHandler.dispatched = false;
    }

    private void send(Intent intent) {
        // sendBroadcast only queues the intent. Idling delivers it to the manifest receiver.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bundle lastRequest() {
        // Throws if no request was made.
        return CalldoradoCommunicationService.requests.get(CalldoradoCommunicationService.requests.size() - 1);
    }

    private ArrayList<String> syncs() {
        // A copy, so later sends don't change a list that is being asserted.
        return new ArrayList<>(CalldoradoApplication.getInstance(app).getSyncManager().requests);
    }

    @Test
    public void bootInitializesStatsAndRefreshes() {
        configs.getGeneralConfig().setStatus(4);
        send(new Intent("android.intent.action.BOOT_COMPLETED"));
        assertTrue(StatsReceiver.sent.contains("init"));
        assertTrue(StatsSync.started);
        assertTrue(syncs().contains("refresh"));
        assertEquals("REBOOT_INTENT", CalldoradoApplication.getInstance(app).initializedFrom);
    }

    @Test
    public void searchGoesToTheServerAndItsErrorReplyEndsTheWait() {
        SearchHandler.sendSearchBroadcast(app, "+4512345678", false);
        // The flag is set as soon as the search goes out, before the looper runs. The error reply
        // that comes after idling clears it.
        assertTrue(ReceiverChainHandler.dispatched);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("search", lastRequest().getString("action"));
        assertEquals("+4512345678", lastRequest().getString("phone"));
        assertFalse(ReceiverChainHandler.dispatched);
        assertEquals(CalldoradoCommunicationService.UNREACHABLE, CalldoradoEventsManager.getInstance().lastError);
    }

    @Test
    public void searchReplyIsStoredForTheCall() throws Exception {
        // A search marked as in flight, so the reply can be seen to clear the flag.
        ReceiverChainHandler.dispatched = true;
        String reply = "{\"search\":{\"ret\":0,\"query\":\"+4512345678\",\"items\":[{\"name\":\"Pizza\",\"phone\":\"+4512345678\"}]}}";
        // The reply travels as Base64 of the UTF-8 JSON, with NO_WRAP keeping line breaks out of
        // the extra. The sender id is this app's own client id.
        Intent commEnd = new Intent(CDO + "COMM_END").setPackage(app.getPackageName())
                .putExtra("senderClidInit", configs.getAccountConfig().getClid())
                .putExtra("replyList", Base64.encodeToString(reply.getBytes("UTF-8"), Base64.NO_WRAP));
        send(commEnd);
        Search search = configs.getClientConfig().getSearch();
        assertEquals("Pizza", search.getName(app));
        assertFalse(ReceiverChainHandler.dispatched);
        assertTrue(syncs().contains("reply CommReplyHandler"));

        // a reply for another app's client id is left alone
        configs.getClientConfig().setSearch(null, "test");
        // putExtra changes the same intent, so the sender id is the only difference.
        send(commEnd.putExtra("senderClidInit", "other"));
        assertNull(configs.getClientConfig().getSearch());
    }

    @Test
    public void requestsGoThroughTheCommunicationService() {
        send(new Intent(CDO + "CONTACT_MANUAL").putExtra("contact-manual-data", "{\"name\":\"Ann\"}"));
        assertEquals("contact-manual", lastRequest().getString("action"));
        assertEquals("{\"name\":\"Ann\"}", lastRequest().getString("contact-manual-data"));

        send(new Intent(CDO + "SEND_RATING_REQ"));
        assertEquals("review", lastRequest().getString("action"));

        send(new Intent(CDO + "SPAM_REQUEST").putExtra("screen_type", 3).putExtra("spam-number", "+4599999999").putExtra("spam-status", "spam"));
        assertEquals("spam-add", lastRequest().getString("action"));
        assertEquals("+4599999999", lastRequest().getString("spam-number"));
        EventModel event = EventDaoProvider.getInstance(app).events.get(EventDaoProvider.getInstance(app).events.size() - 1);
        assertEquals(EventModel.Screen.MISSED, event.screen);
        assertEquals("+4599999999", event.phone);
    }

    @Test
    public void heartbeatStampsTheSendersEntry() {
        PackageRecord record = new PackageRecord();
        PackageEntry entry = new PackageEntry();
        entry.setName("com.other.app");
        entry.setClientId("clid-7");
        record.getEntries().add(entry);
        configs.getPackageConfig().setPackageRecord(record);
        send(new Intent(CDO + "HEARTBEAT").putExtra("clid", "clid-7"));
        assertTrue(entry.getTimestamp() > 0);
    }

    @Test
    public void makeCallOpensTheDialer() {
        // The extra already holds a tel: URI, and the dialer gets it unchanged.
        send(new Intent(CDO + "MAKE_CALL").putExtra("phone", "tel:12345"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:12345"), dial.getData());
    }

    @Test
    public void clearedDataOfAnotherAppIsCounted() {
        send(new Intent(CDO + "DATA_CLEARED").putExtra("packageName", "com.other.app"));
        AccountConfig removed = configs.getClientConfig().getAccountConfig();
        assertEquals(1, removed.getCount());
        assertEquals(Arrays.asList("com.other.app"), removed.getPackages());
        assertTrue(syncs().contains("refresh"));
    }

    @Test
    public void systemDataClearedBroadcastCountsThePackageOfItsData() {
        // the system delivers it through the manifest filter with the package scheme, which the test host doesn't match
        new ChainReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED, Uri.parse("package:com.other.app")));
        assertEquals(Arrays.asList("com.other.app"), configs.getClientConfig().getAccountConfig().getPackages());
        assertTrue(syncs().contains("refresh"));
    }

    @Test
    public void upgradeRunsOnceAndLetsOtherActionsThrough() {
        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(Arrays.asList("upgrade:AQx"), UpgradeUtil.steps);
        // Sent after the upgrade, this checks that the upgrade step does not swallow later
        // actions.
        send(new Intent(CDO + "TRIGGER_SEND").putExtra("from", "host"));
        assertTrue(UpgradeUtil.steps.contains("send:host"));
    }

    @Test
    public void premiumUpdateStartsTheSync() {
        send(new Intent(CDO + "PREMIUMUPDATE"));
        assertEquals(GoogleSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void priorityStoresTheNewSpidAndSettingsFromTheApp() {
        // A priority carrying another app's client id stores its spid.
        send(new Intent(CDO + "PRIORITY").putExtra("clid", "clid-7").putExtra("spid", "42"));
        assertEquals("42", CalldoradoApplication.getInstance(app).getPriorityState().getLegacySpid());
        assertTrue(syncs().contains("PriorityHandler"));

        // Aimed at this package with a settings extra, it changes only missed calls. Completed
        // calls stay on, and one change is counted.
        send(new Intent(CDO + "PRIORITY").setPackage(app.getPackageName()).putExtra("missed_call", false));
        assertFalse(configs.getClientConfig().getSettings().isMissedCall());
        assertTrue(configs.getClientConfig().getSettings().isCompletedCall());
        assertEquals(1, configs.getSessionConfig().getSettingsChangeCount());
    }

    @Test
    public void scrapingReplyIsTakenFromTheSdkOnly() {
        Search search = Search.newInstance();
        // The sender id comes from the upgrade config.
        send(new Intent(CDO + "SCRAPPING_COMM_END").putExtra("senderClidInit", configs.getUpgradeConfig().getClid()).putExtra("search", search));
        assertNotNull(configs.getClientConfig().getSearch());
    }

    @Test
    public void targetingKeepsTheUserAndTheNumbers() {
        send(new Intent(CDO + "TARGETING").putExtra("targeting_type", 0).putExtra("targeting_info", "{\"age\":\"30\",\"gender\":\"f\"}"));
        assertEquals("30", CalldoradoApplication.getInstance(app).getTargeting().userTargeting.getAge());
        send(new Intent(CDO + "TARGETING").putExtra("targeting_type", 1).putExtra("targeting_phone_numbers", "[\"+451\"]"));
        assertEquals("[\"+451\"]", app.getSharedPreferences("calldorado.targeting", 0).getString("targetingPhoneNumbers", null));
    }

    @Test
    public void anActionNoHandlerTakesPassesThrough() {
        Intent other = new Intent("com.example.OTHER").putExtra("x", 1);
        // Handled directly with no broadcast, so nothing is delivered and the intent keeps its
        // extras.
        ChainReceiver.build(app).handle(other);
        assertTrue(CalldoradoCommunicationService.requests.isEmpty());
        assertTrue(UpgradeUtil.steps.isEmpty());
        assertTrue(syncs().isEmpty());
        assertEquals(1, other.getIntExtra("x", 0));
    }
}
