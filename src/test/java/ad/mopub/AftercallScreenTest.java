package ad.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.phone.CallManager;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.settings.CalldoradoSettingsActivity;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderBroadcastReceiver;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderList;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.concurrent.TimeUnit;

/** The after-call screen's tabs, started as the SDK starts its host after a call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AftercallScreenTest.SmsDevice.class)
public class AftercallScreenTest {
    /** A phone with an SMS service: splitting a text into parts asks that service, which Robolectric lacks. */
    @Implements(android.telephony.SmsMessage.class)
    public static class SmsDevice {
        /**
         * Returns the whole text as a single part, so a send becomes one multipart message with
         * one part.
         */
        @Implementation
        protected static java.util.ArrayList<String> fragmentText(String text, int subscriptionId) {
            return new java.util.ArrayList<>(java.util.Collections.singletonList(text));
        }
    }

    private static final String NUMBER = "+4512345678";
    private Application app;
    private PhoneStateData call;
    private ActivityController<CallerIdActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The SMS tab's layout is kept in a static field; clearing it makes this test inflate it
        // fresh.
        SmsFeatureView.rootLayout = null;
        CardRewardStore.instance = null;
        call = CalldoradoApplication.getInstance(app).getPhoneStateData();
        call.setPhoneNumber(NUMBER);
        call.setIncomingCall(true);
        // Tests open on an idle, incoming call unless they set another state before open.
        call.setPhoneState(TelephonyManager.CALL_STATE_IDLE);
    }

    @After
    public void tearDown() {
        // Returned to idle so the next test does not start in a call.
        call.setPhoneState(TelephonyManager.CALL_STATE_IDLE);
        // Only tests that opened the screen have a controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private CallerIdActivity open() {
        controller = Robolectric.buildActivity(CallerIdActivity.class).setup();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends CalldoradoFeatureView> T tab(Class<T> type) {
        for (CalldoradoFeatureView f : controller.get().features) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The alarms of reminders, not those the rest of the app sets. */
    static java.util.List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms(AlarmManager alarms) {
        java.util.List<ShadowAlarmManager.ScheduledAlarm> found = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(ReminderBroadcastReceiver.class.getName())) {
                found.add(a);
            }
        }
        return found;
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tabsFollowTheCallStateAndToggle() throws Exception {
        // Off-hook, the screen shows the microphone tab and no ringtone tab.
        call.setPhoneState(TelephonyManager.CALL_STATE_OFFHOOK);
        open();
        assertNull(tab(MuteRingtoneFeatureView.class));
        MuteMicFeatureView mic = tab(MuteMicFeatureView.class);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each select toggles the microphone mute.
        controller.get().select(mic);
        assertTrue(audio.isMicrophoneMute());
        controller.get().select(mic);
        assertFalse(audio.isMicrophoneMute());
        // the watcher follows the microphone muted elsewhere
        audio.setMicrophoneMute(true);
        // The watcher notices outside changes on its own schedule; waiting 1.5 s and then idling
        // lets it run.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mic.muted);
        // Destroyed before reopening, so the ringing-state screen is built from scratch.
        controller.pause().stop().destroy();

        // While ringing, the ringtone tab replaces the microphone tab; selecting it mutes in both
        // the call config and CallManager.
        call.setPhoneState(TelephonyManager.CALL_STATE_RINGING);
        open();
        assertNull(tab(MuteMicFeatureView.class));
        controller.get().select(tab(MuteRingtoneFeatureView.class));
        assertTrue(CalldoradoApplication.getInstance(app).getConfigs().getCallConfig().isRingtoneMuted());
        assertTrue(CallManager.getInstance(app).muted);
    }

    @Test
    public void smsReplyIsSentAskedForOrHandedToTheSmsApp() {
        // Telephony messaging is declared so the screen treats the device as able to send SMS.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // the phone's SMS manager, for its one subscription
        org.robolectric.util.ReflectionHelpers.setStaticField(android.telephony.SmsManager.class, "DEFAULT_INSTANCE",
                org.robolectric.util.ReflectionHelpers.callConstructor(android.telephony.SmsManager.class,
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Context.class, app),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 1)));
        // With SEND_SMS held, the reply is sent straight through SmsManager.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        open();
        controller.get().select(tab(SmsFeatureView.class));
        SmsFeatureView.getBinding().H.performClick();
        SmsFeatureView.getBinding().I.performClick();
        ShadowSmsManager.TextMultipartParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // The text goes to the call's number as a single part.
        assertEquals(NUMBER, sent.getDestinationAddress());
        assertEquals(ButtonLabels.getInstance(app).cantTalkRightNow, sent.getParts().get(0));
        assertEquals(View.VISIBLE, SmsFeatureView.getBinding().S.getVisibility());

        // Without the permission, sending asks for it with request code 55.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        SmsFeatureView.getBinding().v.setText("Back in five");
        SmsFeatureView.getBinding().u.performClick();
        assertEquals(55, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // 0 is PERMISSION_GRANTED. The result sends the text that was waiting and puts it first
        // among the recent messages.
        controller.get().onRequestPermissionsResult(55, new String[]{Manifest.permission.SEND_SMS}, new int[]{0});
        assertEquals("Back in five", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().get(0));
        assertEquals("Back in five", SmsFeatureView.getRecentMessages(tab(SmsFeatureView.class)).get(0));

        // without the permission, off the after-call screen, the SMS app gets the text
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        tab(SmsFeatureView.class).isAftercall = false;
        SmsFeatureView.getBinding().L.performClick();
        SmsFeatureView.getBinding().M.performClick();
        // Without the permission and off the after-call screen, the SMS app opens with an sms: URI
        // and the text in sms_body.
        Intent sms = started();
        assertEquals(android.net.Uri.parse("sms:" + NUMBER), sms.getData());
        assertEquals(ButtonLabels.getInstance(app).callYouLater, sms.getStringExtra("sms_body"));
    }

    @Test
    public void recentMessagesKeepTwoAndDeleteOne() {
        // Each prepend puts the item first, so the stored order is third, second, first; the tab
        // shows only the first two.
        new PersistedStringList(app, "recent_messages_list2").prependItem("first");
        new PersistedStringList(app, "recent_messages_list2").prependItem("second");
        new PersistedStringList(app, "recent_messages_list2").prependItem("third");
        open();
        controller.get().select(tab(SmsFeatureView.class));
        assertEquals("third", SmsFeatureView.getBinding().A.getText().toString());
        assertEquals("second", SmsFeatureView.getBinding().D.getText().toString());
        SmsFeatureView.getBinding().C.performClick();
        // After one delete, the stored "first" moves up into the second row.
        assertEquals("first", SmsFeatureView.getBinding().D.getText().toString());
        SmsFeatureView.getBinding().z.performClick();
        assertEquals("first", SmsFeatureView.getBinding().A.getText().toString());
        // With one message left, the second row is hidden.
        assertEquals(View.GONE, SmsFeatureView.getBinding().D.getVisibility());
    }

    @Test
    public void emailBrowserAndMorePageStartTheirIntents() throws Exception {
        open();
        // the last tab, e-mail, is reached by scrolling the tab row
        HorizontalScrollView row = (HorizontalScrollView) ((ViewGroup) controller.get().callerImage.getImageView().getParent()).getChildAt(1);
        View last = ((ViewGroup) row.getChildAt(0)).getChildAt(controller.get().features.size() - 1);
        row.fullScroll(View.FOCUS_RIGHT);
        shadowOf(Looper.getMainLooper()).idle();
        // The click counts only if the last tab has been laid out and lies inside the row's
        // visible width after scrolling.
        assertTrue(last.getWidth() > 0 && last.getRight() - row.getScrollX() <= row.getWidth());
        last.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        controller.get().select(tab(BrowserTab.class));
        assertEquals(android.net.Uri.parse("https://www.google.com"), started().getData());

        // A search holding only the query, so the add-contact button inserts a new contact with
        // the number.
        CalldoradoApplication.getInstance(app).getConfigs().getClientConfig().setSearch(
                com.calldorado.search.Search.fromJson(new org.json.JSONObject().put("query", NUMBER)), "test");
        MoreFeatureView more = tab(MoreFeatureView.class);
        controller.get().select(more);
        more.binding.x.performClick();
        Intent search = started();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals(NUMBER, search.getStringExtra(android.app.SearchManager.QUERY));
        more.binding.t.performClick();
        Intent add = started();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(NUMBER, add.getStringExtra("phone"));
        // a caller among the contacts, whom the contact lookup does not find: the contacts list opens
        CalldoradoApplication.getInstance(app).getConfigs().getClientConfig().setSearch(
                com.calldorado.search.Search.createContactSearch(app, NUMBER, NUMBER, false), "test");
        more.binding.t.performClick();
        assertEquals(android.provider.ContactsContract.Contacts.CONTENT_URI, started().getData());
        more.binding.v.performClick();
        // Scheme-specific parts are compared so that whether the "+" is encoded or not does not
        // matter.
        assertEquals(android.net.Uri.parse("sms:" + android.net.Uri.encode(NUMBER)).getSchemeSpecificPart(), started().getData().getSchemeSpecificPart());
        more.binding.u.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        more.binding.w.performClick();
        assertEquals(CalldoradoSettingsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void remindersAreCreatedEditedDeletedAndFire() {
        open();
        ReminderPage page = tab(ReminderPage.class);
        View root = page.getRootView();
        controller.get().select(page);
        // Two hours ahead, so the reminder's alarm lies in the future.
        long at = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2);
        root.findViewById(R.id.create_reminder_button).performClick();
        ((EditText) root.findViewById(R.id.reminder_title_edit_text)).setText("Call Ann");
        root.findViewById(R.id.color_box3).performClick();
        ((com.calldorado.ui.views.DateTimePicker) root.findViewById(R.id.date_picker)).setDate(at);
        root.findViewById(R.id.save_button).performClick();
        // The second reminder keeps the picker's default date; saved reminders are stored newest
        // first.
        root.findViewById(R.id.create_reminder_button).performClick();
        ((EditText) root.findViewById(R.id.reminder_title_edit_text)).setText("Pay bill");
        root.findViewById(R.id.save_button).performClick();

        ReminderList saved = new ReminderList(app, "cdo_reminders_list");
        assertEquals("Pay bill", saved.get(0).getTitle());
        assertEquals("Call Ann", saved.get(1).getTitle());
        assertEquals(at, saved.get(1).getTime());
        assertEquals(android.graphics.Color.parseColor("#c3d472"), saved.get(1).getColor());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One alarm per saved reminder.
        assertEquals(2, reminderAlarms(alarms).size());

        // the alarm fires and shows the reminder
        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarms(alarms).get(1);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the alarm's Intent; the notification shows that
        // Intent's reminder_content.
        new ReminderBroadcastReceiver().onReceive(app, fired);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(fired.getStringExtra("reminder_content"), shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());

        // edit the first row's title, then delete both rows: both alarms go
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.reminders_recycler_view);
        // Measured and laid out so view holders exist; it is laid out again after each change
        // because the rows are rebound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) root.findViewById(R.id.reminder_title_edit_text)).setText("Pay the bill");
        root.findViewById(R.id.save_button).performClick();
        assertEquals("Pay the bill", new ReminderList(app, "cdo_reminders_list").get(0).getTitle());
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cdo_reminder_adapter_delete_ic).performClick();
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cdo_reminder_adapter_delete_ic).performClick();
        // Deletes finish only after delayed main-looper work, so the clock is advanced six seconds
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertTrue(new ReminderList(app, "cdo_reminders_list").isEmpty());
        assertTrue(reminderAlarms(alarms).isEmpty());
    }
}
