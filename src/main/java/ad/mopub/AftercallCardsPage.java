package ad.mopub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.search.Search;
import com.calldorado.search.data_models.Address;
import com.calldorado.search.data_models.Item;
import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.ui.aftercall.card_list.CardItem;
import com.calldorado.ui.aftercall.card_list.CardListAdapter;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.UpgradeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The after-call page of cards, ranked by the rewards CardRewardStore keeps: the cards the user
 * looked at and tapped before come first. Taps go to AfterCallCardListener; the time each card
 * was on screen is measured while the page is up and stored when the after-call screen goes.
 */
public class AftercallCardsPage extends CalldoradoFeatureView {
    /** The card types, by their codes in AfterCallCardListener. */
    static final int[] CARD_TYPES = {300, 320, 350, 370, 380, 390, 400, 430, 440, 450, 460, 480, 520, 670, 720, 740};

    /**
     * Starts in CARD_TYPES order and is then sorted by reward in the constructor.
     */
    private final ArrayList<CardItem> cardItems = new ArrayList<>();
    private CardVisibilityTracker tracker;

    public AftercallCardsPage(Context context) {
        super(context);
        Translations.StringResourceBase t = Translations.forContext(context);
        // Pairs with CARD_TYPES by index. Both arrays hold 16 entries and must keep the same
        // length and order, or a card gets another card's title or the loop throws.
        String[] titles = {t.ThisCallLabel, t.ShowMapHint, t.AlternativeBusinessLabel, t.WarnFriendsLabel, t.NoMoreAdsLabel,
                t.HelpIdentifyText, t.SponsoredLabel, t.GoodMorningText, t.ReminderLabel, t.RateBusinessLabel,
                t.SearchGoogleLabel, t.CallLogLabel, t.OverviewLabel, t.ContactLabel, t.SettingsWord, t.AcceptTermsText};
        for (int i = 0; i < CARD_TYPES.length; i++) {
            cardItems.add(new CardItem(CARD_TYPES[i], titles[i], titles[i]));
        }
        Map<Integer, Double> rewards = CardRewardStore.getInstance(context).rewards;
        // Highest reward first, and a type with no stored reward counts as 0.0. List.sort is
        // stable, so cards with equal rewards keep their CARD_TYPES order: cards with no reward
        // yet stay as 300, 320, 350 and so on. A card with a negative reward goes after those.
        cardItems.sort((a, b) -> Double.compare(rewards.getOrDefault(b.getType(), 0.0), rewards.getOrDefault(a.getType(), 0.0)));
    }

    public static Context contextOf(AftercallCardsPage page) {
        return page.context;
    }

    public static List<CardItem> getCardItems(AftercallCardsPage page) {
        return page.cardItems;
    }

    public static Search getSearch(AftercallCardsPage page) {
        return CalldoradoApplication.getInstance(page.context).getConfigs().getClientConfig().getSearch();
    }

    /** The first item the search found, or null. */
    public static Item getItem(AftercallCardsPage page) {
        Search search = getSearch(page);
        // Each entry of getItems is cast to Item, so the list must hold only Items.
        return Search.hasItems(search) ? (Item) search.getItems().get(0) : null;
    }

    public static CalldoradoApplication getApplication(AftercallCardsPage page) {
        return CalldoradoApplication.getInstance(page.context);
    }

    /** What was searched: the search's query, or else the call's number. */
    public static String getQueryText(AftercallCardsPage page) {
        Search search = getSearch(page);
        // Falls back to the call's number when there is no search or its query is null.
        return search != null && search.getQuery() != null ? search.getQuery() : page.getCallData(page.context).getPhone();
    }

    public static void shareText(AftercallCardsPage page, String title, String text) {
        IntentUtil.shareText(page.context, title, text);
    }

    /** The first address of the found item: street and number, zip and city, country. */
    public final String formatAddress() {
        // Needs a found item with at least one address. getItem returns null when nothing was
        // found, and this line then throws.
        Address a = getItem(this).getAddresses().get(0);
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{join(a.getStreet(), a.getHouseNumber()), join(a.getZip(), a.getCity()), a.getCountry()}) {
            if (part != null && !part.isEmpty()) {
                // Empty parts are skipped, so no stray commas appear. With street "Main St", no
                // number, no zip or city, and country "DK", the result is "Main St, DK".
                sb.append(sb.length() > 0 ? ", " : "").append(part);
            }
        }
        return sb.toString();
    }

    private static String join(String a, String b) {
        // A null side becomes empty and trim drops the spare space: ("Main St", null) gives "Main
        // St". Two nulls give "", which formatAddress then skips.
        return ((a == null ? "" : a) + " " + (b == null ? "" : b)).trim();
    }

    /** Sends the user's rating and review of the caller to the server. */
    public final void sendReviewRequest(int stars, String review) {
        Bundle bundle = UpgradeUtil.buildBundle(context, "review");
        bundle.putInt("stars", stars);
        bundle.putString("review", review);
        bundle.putString("phone", getCallData(context).getPhone());
        CalldoradoCommunicationService.sendMessage(context, new Intent().putExtras(bundle), "AftercallCardsPage");
    }

    /** Sends what the user told about the caller, as a manual contact update. */
    public final void sendContactUpdate(String text) {
        JSONObject data = new JSONObject();
        try {
            // If the JSON can't be built, nothing is sent at all.
            data.put("phone", getCallData(context).getPhone()).put("text", text);
        } catch (JSONException e) {
            return;
        }
        // setPackage limits the broadcast to receivers inside this app.
        context.sendBroadcast(new Intent("com.calldorado.android.intent.CONTACT_MANUAL")
                .setPackage(context.getPackageName()).putExtra("contact-manual-data", data.toString()));
    }

    @Override
    public Drawable getIcon() {
        return AppCompatResources.getDrawable(context, R.drawable.cdo_ic_btn_more);
    }

    @Override
    public boolean isActionTab() {
        return false;
    }

    @Override
    public View getRootView() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Each call builds a new list and a new tracker and replaces the field, so
        // aftercallDestroyed finishes only the last tracker.
        list.setAdapter(new CardListAdapter(cardItems, new AfterCallCardListener(this)));
        tracker = new CardVisibilityTracker(context, list, null);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // The visible area is the whole screen in pixels, measured from the top-left corner.
        tracker.setVisibleRect(new Rect(0, 0, screen.widthPixels, screen.heightPixels));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Runs on every scroll step so that the tracker can follow which cards are on
                // screen.
                tracker.onScrolled();
            }
        });
        tracker.resume();
        return list;
    }

    /** The after-call screen goes: the cards' times on screen are stored with the taps. */
    @Override
    public void aftercallDestroyed() {
        // tracker is null if getRootView never ran. The rewards are saved in that case too.
        if (tracker != null) {
            tracker.finishSession();
        }
        // Saved after finishSession, so the store is written once the session has been closed.
        CardRewardStore.getInstance(context).save();
    }
}
