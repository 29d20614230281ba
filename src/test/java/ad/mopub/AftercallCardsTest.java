package ad.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.search.Search;
import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.aftercall.card_list.CardItem;
import com.calldorado.ui.settings.CalldoradoSettingsActivity;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The card page of the after-call screen: each card's tap, its dialogs, and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class AftercallCardsTest {
    private static final String NUMBER = "+4512345678";
    private Application app;
    private ActivityController<CallerIdActivity> controller;
    private AftercallCardsPage page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resetting the singleton keeps rewards saved by earlier tests from changing the card
        // order.
        CardRewardStore.instance = null;
        // Cleared so lastRequest returns a request sent by this test.
        CalldoradoCommunicationService.requests.clear();
        CalldoradoApplication.getInstance(app).getPhoneStateData().setPhoneNumber(NUMBER);
        // A search result for the call's number, so cards that show the caller have a name and
        // number.
        CalldoradoApplication.getInstance(app).getConfigs().getClientConfig().setSearch(Search.fromJson(new JSONObject(
                "{\"query\":\"" + NUMBER + "\",\"items\":[{\"name\":\"Pizza Roma\",\"phone\":\"" + NUMBER + "\"}]}")), "test");
        open();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The first feature is taken to be the cards page. A 20000 px tall layout gives every card a
     * bound view holder.
     */
    private void open() {
        controller = Robolectric.buildActivity(CallerIdActivity.class).setup();
        page = (AftercallCardsPage) controller.get().features.get(0);
        list = findList(controller.get().getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Depth-first search of the view tree; returns null if there is no RecyclerView.
     */
    private static RecyclerView findList(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Taps the first card of the given type. If no card has it, nothing happens here and the next
     * assertion fails instead.
     */
    private void tap(int type) {
        List<CardItem> cards = AftercallCardsPage.getCardItems(page);
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getType() == type) {
                // Laid out again because an earlier tap may have changed or reordered the cards.
                list.layout(0, 0, 1080, 20000);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /**
     * Idling first lets posted startActivity calls run before the intent is read.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Bundle lastRequest() {
        // Throws if no request has been recorded yet.
        return CalldoradoCommunicationService.requests.get(CalldoradoCommunicationService.requests.size() - 1);
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachCardDoesWhatItSays() {
        tap(370);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(NUMBER));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));

        tap(480);
        assertTrue(started().getData().toString().contains(android.net.Uri.encode(NUMBER)));

        tap(720);
        Intent settings = started();
        assertEquals(CalldoradoSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("FromFeature", settings.getStringExtra("FromFeature"));

        tap(460);
        assertTrue(shadowOf(dialog()).getMessage().toString().endsWith("search?q=" + android.net.Uri.encode(NUMBER)));

        // Opt-in status is set before the tap; the card then records the EULA as accepted and the
        // opt-in as taken.
        CalldoradoApplication.getInstance(app).getConfigs().getClientConfig().setOptinStatus(1);
        tap(740);
        assertTrue(Calldorado.getAcceptedConditions(app).get(Calldorado.Condition.EULA));
        assertTrue(CalldoradoApplication.getInstance(app).getConfigs().getUserConfig().isOptinAccepted());

        tap(350);
        // Tapping a type-350 card turns it into type 351.
        assertEquals(351, AftercallCardsPage.getCardItems(page).stream().filter(c -> c.getType() >= 350 && c.getType() <= 351).findFirst().get().getType());
    }

    @Test
    public void dialogsSendThroughThePage() {
        tap(390);
        ((EditText) shadowOf(dialog()).getView()).setText("It is a pizzeria");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("contact-manual", lastRequest().getString("action"));
        assertTrue(lastRequest().getString("contact-manual-data").contains("It is a pizzeria"));

        tap(450);
        ((RatingBar) shadowOf(dialog()).getView()).setRating(4);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("review", lastRequest().getString("action"));
        assertEquals(4, lastRequest().getInt("stars"));
        tap(450);
        ((RatingBar) shadowOf(dialog()).getView()).setRating(2);
        // With a low rating, the neutral button opens a second dialog for text; the stars and the
        // text are sent together.
        press(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) shadowOf(dialog()).getView()).setText("Cold pizza");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, lastRequest().getInt("stars"));
        assertEquals("Cold pizza", lastRequest().getString("review"));

        tap(440);
        // The second item sets a reminder titled with the number, and its alarm fires at the
        // reminder's time.
        shadowOf(dialog()).clickOnItem(1);
        ReminderList reminders = new ReminderList(app, "cdo_reminders_list");
        assertEquals(NUMBER, reminders.get(0).getTitle());
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        assertEquals(reminders.get(0).getTime(), AftercallScreenTest.reminderAlarms(alarms).get(0).triggerAtTime);
    }

    @Test
    public void tapsAndTimeOnScreenRankTheCardsAcrossARestart() throws Exception {
        // The card ranked last is tapped. The short sleep lets time on screen build up before the
        // destroy saves the rewards.
        int last = AftercallCardsPage.getCardItems(page).get(AftercallCardsPage.getCardItems(page).size() - 1).getType();
        tap(last);
        Thread.sleep(300);
        controller.pause().stop().destroy();
        // Reset so getInstance reloads what was saved rather than returning the in-memory store.
        CardRewardStore.instance = null;

        CardRewardStore store = CardRewardStore.getInstance(app);
        // One tap earns 2, and each start divides by 1.3: 2 / 1.3 ≈ 1.54. The 0.2 margin allows
        // for a time-on-screen reward of -0.2.
        assertTrue(store.rewards.get(last) > 2 / 1.3 - 0.2);
        assertTrue(store.rewards.size() > 1);
        // Reopened so the new ranking is built, and so tearDown has a live controller to destroy.
        open();
        assertEquals(last, AftercallCardsPage.getCardItems(page).get(0).getType());
    }

    @Test
    public void timeOnScreenGoesToTheCardsScrolledTo() {
        List<CardItem> cards = AftercallCardsPage.getCardItems(page);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // Sized to the screen below the list's top, so only some cards are visible; scrolling to
        // the end brings the last card on screen.
        list.layout(0, 0, 1080, app.getResources().getDisplayMetrics().heightPixels - at[1]);
        list.scrollBy(0, 100000);
        controller.pause().stop().destroy();
        assertTrue(CardRewardStore.getInstance(app).rewards.containsKey(cards.get(cards.size() - 1).getType()));
        // Reopened only so tearDown has a live controller to destroy.
        open();
    }
}
