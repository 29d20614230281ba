package com.calldorado.receivers.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calldorado.CalldoradoApplication;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.settings.SettingsHandler;
import com.calldorado.util.IntentUtil;
import com.galrifen.bluelight.R;
import com.galrifen.bluelight.activity.Intro;
import com.galrifen.bluelight.activity.PermissionActivity;
import com.galrifen.bluelight.engine.SplashActivityV3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Calls, as the system broadcasts them to the receiver declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    private static final String NUMBER = "+4512345678";
    private Application app;
    private PhoneStateData data;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Statics outlive a test in the same JVM, so each is reset before the first run.
        SettingsHandler.instance = null;
        CalldoradoCommunicationService.requests.clear();
        IntentUtil.externalBroadcasts.clear();
        ReceiverChainHandler.dispatched = false;
        // Each test starts from a device already set up by a user, and the phone state data is
        // read only after that.
        firstRun();
        data = CalldoradoApplication.getInstance(app).getPhoneStateData();
    }

    private void idle(int seconds) {
        // idleFor moves the looper clock forward, so delayed posts become due and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The first run as a user makes it: Start on the splash, the intro, each permission granted on the permission screen. */
    private void firstRun() {
        SplashActivityV3 splash = Robolectric.buildActivity(SplashActivityV3.class).setup().get();
        // Two seconds let the splash's delayed posts run before Start is tapped.
        idle(2);
        splash.findViewById(R.id.layoutStart).performClick();
        Intro intro = Robolectric.buildActivity(Intro.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Four taps on next move through the intro, and idle(0) runs what each tap posts.
        for (int i = 0; i < 4; i++) {
            intro.findViewById(R.id.intro_next).performClick();
            idle(0);
        }
        // Permissions and overlay access are granted before the permission screen is built, so its
        // button finds them all granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        ShadowSettings.setCanDrawOverlays(true);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.button).performClick();
        // Drops the activities started during setup, so aftercallStarted sees only what a call
        // starts.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The server's handshake reply, which the unreachable server never sends: searches go out only after it. */
    private void handshakeReplied() {
        CalldoradoApplication.getInstance(app).getConfigs().e().f(true);
    }

    private void state(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        // A null number leaves the extra out, as in the later broadcasts of the same call below.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean aftercallStarted() {
        // Taking the next started activity consumes it, so each check needs a new start.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && CallerIdActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void afterTheFirstRunAnsweredAndMissedCallsShowTheAftercall() {
        // Ringing, then off-hook, then idle is an answered call. Ringing straight to idle is a
        // missed one.
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        state(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        assertTrue(aftercallStarted());
        assertEquals(NUMBER, data.getPhoneNumber());
        assertTrue(data.isLastCallSuccessful());

        state(TelephonyManager.EXTRA_STATE_RINGING, "+4587654321");
        state(TelephonyManager.EXTRA_STATE_IDLE, "+4587654321");
        assertTrue(aftercallStarted());
        assertEquals("+4587654321", data.getPhoneNumber());
        assertFalse(data.isLastCallSuccessful());
    }

    @Test
    public void answeredCallIsTrackedSearchedAndShowsTheAftercall() {
        handshakeReplied();
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        assertEquals(NUMBER, data.getPhoneNumber());
        assertTrue(data.isIncomingCall());
        assertEquals("search", CalldoradoCommunicationService.requests.get(0).getString("action"));
        assertEquals(NUMBER, CalldoradoCommunicationService.requests.get(0).getString("phone"));
        // Off-hook and idle come without a number, and the number from the ringing state is kept.
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(data.isLastCallSuccessful());
        assertTrue(data.getHangupTime() > 0);
        assertEquals(TelephonyManager.CALL_STATE_IDLE, data.getPhoneState());
        assertTrue(aftercallStarted());
        assertTrue(IntentUtil.externalBroadcasts.contains("CALL_ENDED_ACTIVITYSTARTED"));
    }

    @Test
    public void missedCallFollowsTheMissedCallSetting() {
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(data.isLastCallSuccessful());
        assertTrue(aftercallStarted());

        // With missed calls turned off, no aftercall starts and a disabled broadcast goes out
        // instead.
        SettingsHandler.getInstance(app).setMissedCallsEnabled(false);
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(aftercallStarted());
        assertTrue(IntentUtil.externalBroadcasts.contains("CALL_ENDED_MISSEDCALL_DISABLED"));
    }

    @Test
    public void outgoingCallIsTrackedAsOutgoing() {
        handshakeReplied();
        // The outgoing number arrives before off-hook, and with no ringing the call is not
        // incoming.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, NUMBER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NUMBER, data.getPhoneNumber());
        assertFalse(data.isIncomingCall());
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        assertFalse(data.isIncomingCall());
        assertEquals("search", CalldoradoCommunicationService.requests.get(0).getString("action"));
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(data.getCallInitiatedTime() > 0);
        assertTrue(aftercallStarted());
    }

    @Test
    public void nothingRunsBeforeTheSdkIsInitialized() {
        // Clears the flag after the first run has set things up, so only that flag differs.
        CalldoradoApplication.getInstance(app).getConfigs().getAccountConfig().setSdkInitialized(false);
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        assertTrue(CalldoradoCommunicationService.requests.isEmpty());
        assertTrue(IntentUtil.externalBroadcasts.contains("CALL_STARTED_SDKNOTINITIALIZED"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
