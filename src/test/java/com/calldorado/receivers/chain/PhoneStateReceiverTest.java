package com.calldorado.receivers.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls, as the system broadcasts them to the receiver declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    private static final String NUMBER = "+4512345678";
    private Application app;
    private PhoneStateData data;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SettingsHandler.instance = null;
        CalldoradoCommunicationService.requests.clear();
        IntentUtil.externalBroadcasts.clear();
        ReceiverChainHandler.dispatched = false;
        CalldoradoApplication.initialize(app, "test");
        CalldoradoApplication.getInstance(app).getConfigs().e().f(true);
        data = CalldoradoApplication.getInstance(app).getPhoneStateData();
    }

    private void state(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean aftercallStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && CallerIdActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void answeredCallIsTrackedSearchedAndShowsTheAftercall() {
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        assertEquals(NUMBER, data.getPhoneNumber());
        assertTrue(data.isIncomingCall());
        assertEquals("search", CalldoradoCommunicationService.requests.get(0).getString("action"));
        assertEquals(NUMBER, CalldoradoCommunicationService.requests.get(0).getString("phone"));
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

        SettingsHandler.getInstance(app).setMissedCallsEnabled(false);
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(aftercallStarted());
        assertTrue(IntentUtil.externalBroadcasts.contains("CALL_ENDED_MISSEDCALL_DISABLED"));
    }

    @Test
    public void outgoingCallIsTrackedAsOutgoing() {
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
        CalldoradoApplication.getInstance(app).getConfigs().getAccountConfig().setSdkInitialized(false);
        state(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        assertTrue(CalldoradoCommunicationService.requests.isEmpty());
        assertTrue(IntentUtil.externalBroadcasts.contains("CALL_STARTED_SDKNOTINITIALIZED"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
