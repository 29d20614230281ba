/*
 * Handles clicks on after-call cards. onCardClick switches on the card's integer type, and each
 * branch logs and in most cases sends a stats event unless the call data marks a manual search. A
 * branch then opens a map, share sheet, dialog, contact or settings screen, sends a broadcast, or
 * edits the page's card list. Every branch reads its context, call data, search item and card list
 * through the AftercallCardsPage given to the constructor. Dialog branches pass a listener holding
 * this object, so later user input returns through page. After the switch, the card type is
 * reported to CardRewardStore, as onShareClick also does.
 */
package ad.mopub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.badge.BadgeHelper;
import com.calldorado.search.data_models.Phone;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.card_list.CardItem;
import com.calldorado.ui.dialogs.DialogHandler;
import com.calldorado.ui.settings.CalldoradoSettingsActivity;
import com.calldorado.ui.views.Review;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.TelephonyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractCollection;
import java.util.HashMap;

public final class AfterCallCardListener implements CardItem.ClickListener {
    /**
     * Byte table that decode reads from. Each decoded character is the previous value minus one
     * table entry minus 8, so changing an entry changes every later character of any string
     * decoded across it.
     */
    public static final byte[] encodedBytes = {79, -21, 98, 58, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    /**
     * Only its low two bits are used, as the seed of the method-name decode in the reflective
     * calls.
     */
    public static final int decodeKey = 45;
    /**
     * Page the listener acts on. Every branch reads context, call data, search item and card list
     * from it, and the dialog listeners reach it through this field.
     */
    public final AftercallCardsPage page;

    public AfterCallCardListener(AftercallCardsPage page) {
        this.page = page;
    }

    /**
     * Unknown types fall to default and still reach the reward report. Any throwable, checked or
     * not, leaves through rethrow unchanged, so reflective failures keep their own exception
     * types.
     */
    @Override // com.calldorado.ui.aftercall.card_list.CardItem.ClickListener
    public final void onCardClick(CardItem item) {
        try {
            int type = item.getType();
            // Stays empty unless the search item has addresses and formatAddress returns text;
            // only a non-empty value selects the address map over the country fallback.
            String address = "";
            // Set only by the search-on-web branch. UTF-8 is a charset every Java platform must
            // support, so its encode is not expected to fail.
            String encodedQuery = null;
            // Index for the card-list scan in the alternative-business branch.
            int i = 0;

            switch (type) {
                case 300:
                    DebugLog.debug("CardsViewPage", "CALLINFO");
                    // Like most branches, the stats event is sent only when the call data is not a
                    // manual search.
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_call_counter");
                    }
                    break;
                case 320:
                    DebugLog.debug("CardsViewPage", "ADDRESS");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_maps");
                    }
                    // With no search item, the map falls back to the country looked up from
                    // getCountryZipCode. An empty code, or a null or empty country name, means no
                    // map opens.
                    if (AftercallCardsPage.getItem(this.page) == null) {
                        DebugLog.debug("CardsViewPage", "Item is null -Using country from prefix for MAP card");
                        if (!TextUtils.isEmpty(this.page.getCallData(AftercallCardsPage.contextOf(this.page)).getCountryZipCode())) {
                            String countryName =
                                    TelephonyUtil.getCountryFromZipCode(AftercallCardsPage.contextOf(this.page), this.page.getCallData(AftercallCardsPage.contextOf(this.page)).getCountryZipCode(), true);
                            if (countryName != null && !countryName.isEmpty()) {
                                Intent intent =
                                        new Intent("android.intent.action.VIEW", Uri.parse("https://maps.google.co.in/maps?q=" + Uri.encode(countryName)));
                                // Limiting the intent to the maps package and checking
                                // resolveActivity first means nothing opens, instead of
                                // startActivity throwing, when no activity in that package can
                                // handle it.
                                intent.setPackage("com.google.android.apps.maps");
                                if (intent.resolveActivity(AftercallCardsPage.contextOf(this.page).getPackageManager()) != null) {
                                    this.page.startActivity(intent);
                                    // The badge is refreshed only when the page's context is an
                                    // Activity, since BadgeHelper.update takes one.
                                    if (AftercallCardsPage.contextOf(this.page) instanceof Activity) {
                                        BadgeHelper.update((Activity) AftercallCardsPage.contextOf(this.page));
                                    }
                                }
                            }
                        }
                        break;
                    }
                    DebugLog.debug("CardsViewPage", "item not null");
                    // Order of choice: the formatted address if the item has any addresses,
                    // otherwise the same country fallback used when there is no item.
                    AbstractCollection collection = AftercallCardsPage.getItem(this.page).getAddresses();
                    if (collection != null && !collection.isEmpty()) {
                        address = this.page.formatAddress();
                    }
                    if (!address.isEmpty()) {
                        DebugLog.debug("CardsViewPage", "address is not empty");
                        Intent addressIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://maps.google.co.in/maps?q=" + Uri.encode(address)));
                        addressIntent.setPackage("com.google.android.apps.maps");
                        if (addressIntent.resolveActivity(AftercallCardsPage.contextOf(this.page).getPackageManager()) != null) {
                            this.page.startActivity(addressIntent);
                            if (AftercallCardsPage.contextOf(this.page) instanceof Activity) {
                                BadgeHelper.update((Activity) AftercallCardsPage.contextOf(this.page));
                            }
                        }
                        break;
                    }
                    DebugLog.debug("CardsViewPage", "Item is null -Using country from prefix for MAP card");
                    if (!TextUtils.isEmpty(this.page.getCallData(AftercallCardsPage.contextOf(this.page)).getCountryZipCode())) {
                        String countryName =
                                TelephonyUtil.getCountryFromZipCode(AftercallCardsPage.contextOf(this.page), this.page.getCallData(AftercallCardsPage.contextOf(this.page)).getCountryZipCode(), true);
                        if (countryName != null && !countryName.isEmpty()) {
                            Intent countryIntent =
                                    new Intent("android.intent.action.VIEW", Uri.parse("https://maps.google.co.in/maps?q=" + Uri.encode(countryName)));
                            countryIntent.setPackage("com.google.android.apps.maps");
                            if (countryIntent.resolveActivity(AftercallCardsPage.contextOf(this.page).getPackageManager()) != null) {
                                this.page.startActivity(countryIntent);
                                if (AftercallCardsPage.contextOf(this.page) instanceof Activity) {
                                    BadgeHelper.update((Activity) AftercallCardsPage.contextOf(this.page));
                                }
                            }
                        }
                    }
                    break;
                case 350:
                    DebugLog.debug("CardsViewPage", "ALTERNATIVEBUSINESS");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_call_ab");
                    }
                    // Replaces only the first card of type 350 with a new type 351 card carrying
                    // the clicked card's content. With no such card the list is left unchanged.
                    // The page's own list is edited in place.
                    for (; i < AftercallCardsPage.getCardItems(this.page).size(); i++) {
                        if (AftercallCardsPage.getCardItems(this.page).get(i).getType() == 350) {
                            CardItem alternativeItem = new CardItem();
                            alternativeItem.setType(351);
                            alternativeItem.setContent(item.getContent());
                            AftercallCardsPage.getCardItems(this.page).set(i, alternativeItem);
                            break;
                        }
                    }
                    break;
                case 370:
                    DebugLog.debug("CardsViewPage", "WARN");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_warnyourfriends");
                    }
                    String phoneNumber;
                    // Uses the search item's first phone when it exists and is non-null, otherwise
                    // the call data's phone. For example, no item at all gives
                    // getCallData().getPhone().
                    if (AftercallCardsPage.getItem(this.page) == null || AftercallCardsPage.getItem(this.page).getPhones() == null || AftercallCardsPage.getItem(this.page).getPhones().isEmpty() || AftercallCardsPage.getItem(this.page).getPhones().get(0) == null) {
                        phoneNumber = this.page.getCallData(AftercallCardsPage.contextOf(this.page)).getPhone();
                    } else {
                        phoneNumber = ((Phone) AftercallCardsPage.getItem(this.page).getPhones().get(0)).getNumber();
                    }
                    Context shareContext = AftercallCardsPage.contextOf(this.page);
                    String subject = ButtonLabels.getInstance(AftercallCardsPage.contextOf(this.page)).warnFriendsSubject;
                    // Every ### in the message template becomes the number, e.g. "Beware ###" with
                    // 555 gives "Beware 555 ". The app link is then appended after that space.
                    StringBuilder builder = new StringBuilder()
                            .append(ButtonLabels.getInstance(AftercallCardsPage.contextOf(this.page)).warnFriendsMessage.replace("###", phoneNumber))
                            .append(" ");
                    Context packageContext = AftercallCardsPage.contextOf(this.page);
                    String packageName;
                    // The class and method names are decoded at runtime and called reflectively
                    try {
                        byte base = (byte) encodedBytes[38];
                        byte baseMinusOne = (byte) (base - 1);
                        // The decoded class and method are looked up on every click, and the
                        // method is invoked with no arguments on the page's context. Its String
                        // result becomes the package name used for the app link.
                        packageName = (String) Class.forName(decode(base, baseMinusOne, (byte) -baseMinusOne))
                                .getMethod(decode((byte) (decodeKey & 3), (byte) -encodedBytes[1], (byte) encodedBytes[38]), null)
                                .invoke(packageContext, null);
                    } catch (Throwable e) {
                        // invoke wraps an exception thrown by the target in
                        // InvocationTargetException. Throwing its cause passes the original
                        // exception on, and the outer catch sends it out through rethrow.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    IntentUtil.shareText(shareContext, subject, builder.append(IntentUtil.getAppLink(packageName)).toString());
                    break;
                case 380:
                    DebugLog.debug("CardsViewPage", "BANNERFREE");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_gopremium");
                    }
                    // The package set below comes from the same reflective lookup as the share
                    // branch and limits delivery to components of that package.
                    Intent bannerIntent = new Intent("com.ciamedia.caller.id.OPEN_BANNERFREE_FROM_CALLDORADO");
                    Context bannerContext = AftercallCardsPage.contextOf(this.page);
                    String bannerPackage;
                    try {
                        byte base = (byte) encodedBytes[38];
                        byte baseMinusOne = (byte) (base - 1);
                        bannerPackage = (String) Class.forName(decode(base, baseMinusOne, (byte) -baseMinusOne))
                                .getMethod(decode((byte) (decodeKey & 3), (byte) -encodedBytes[1], (byte) encodedBytes[38]), null)
                                .invoke(bannerContext, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    bannerIntent.setPackage(bannerPackage);
                    bannerIntent.putExtra("fromCalldorado", true);
                    // From API 26 the intent goes through ScreenPriorityNotifier.sendToReceivers.
                    // Older versions use a plain sendBroadcast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ScreenPriorityNotifier.sendToReceivers(AftercallCardsPage.contextOf(this.page), bannerIntent);
                        break;
                    }
                    AftercallCardsPage.contextOf(this.page).sendBroadcast(bannerIntent);
                    break;
                case 390:
                    DebugLog.debug("CardsViewPage", "HELPUS");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_helpusimprove");
                    }
                    // The manual-search flag is passed to the dialog as well.
                    // HelpUsFeedbackListener gets this listener so the entered text reaches page.
                    DialogHandler.showHelpUsDialog(AftercallCardsPage.contextOf(this.page), this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch(), new HelpUsFeedbackListener(this));
                    break;
                case 400:
                    DebugLog.debug("CardsViewPage", "NATIVE_ACTION");
                    // Only logs. The reward report after the switch is the sole other effect.
                    break;
                case 430:
                    DebugLog.debug("CardsViewPage", "GREETINGS");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_greetings");
                    }
                    break;
                case 440:
                    DebugLog.debug("CardsViewPage", "REMINDER");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_reminder");
                    }
                    // ReminderDialogListener saves and schedules the reminder once a time is
                    // picked.
                    DialogHandler.showReminderDialog(AftercallCardsPage.contextOf(this.page),
                            new ReminderDialogListener(this));
                    break;
                case 450:
                    DebugLog.debug("CardsViewPage", "RATE");
                    // One Review is shared by the rating and write-review callbacks, so stars set
                    // in one are read when the written review is sent.
                    Review review = new Review();
                    DialogHandler.showRatingDialog(AftercallCardsPage.contextOf(this.page),
                            new RateDialogListener(this, review));
                    break;
                case 460:
                    DebugLog.debug("CardsViewPage", "SEARCHONGOOGLE");
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_searchongoogle");
                    }
                    // Does nothing without a search item. With no search object, the query is the
                    // application's last search query. Otherwise it is the item's first phone
                    // number, and nothing opens when that number is null or empty.
                    if (AftercallCardsPage.getItem(this.page) != null) {
                        if (AftercallCardsPage.getSearch(this.page) == null) {
                            String query =
                                    AftercallCardsPage.getApplication(this.page).getLastSearch().getQuery();
                            try {
                                // URLEncoder turns spaces into + and escapes reserved characters,
                                // e.g. "a b&c" becomes a+b%26c.
                                encodedQuery = URLEncoder.encode(query, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            DialogHandler.showUrlDialog(AftercallCardsPage.contextOf(this.page), "https://www.google.com/search?q=" + String.valueOf(encodedQuery));
                            break;
                        }
                        if (AftercallCardsPage.getItem(this.page) != null && AftercallCardsPage.getItem(this.page).getPhones() != null && !AftercallCardsPage.getItem(this.page).getPhones().isEmpty() && ((Phone) AftercallCardsPage.getItem(this.page).getPhones().get(0)).getNumber() != null && !TextUtils.isEmpty(((Phone) AftercallCardsPage.getItem(this.page).getPhones().get(0)).getNumber())) {
                            try {
                                encodedQuery = URLEncoder.encode(((Phone) AftercallCardsPage.getItem(this.page).getPhones().get(0)).getNumber(), "utf-8");
                            } catch (UnsupportedEncodingException e2) {
                                e2.printStackTrace();
                            }
                            DialogHandler.showUrlDialog(AftercallCardsPage.contextOf(this.page), "https://www.google.com/search?q=" + String.valueOf(encodedQuery));
                        }
                    }
                    break;
                case 480:
                    // The contact opens only for an Activity context, but the stats event is sent
                    // either way.
                    if (AftercallCardsPage.contextOf(this.page) instanceof Activity) {
                        TelephonyUtil.openContact((Activity) AftercallCardsPage.contextOf(this.page), this.page.getCallData(AftercallCardsPage.contextOf(this.page)).getPhone());
                    }
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_calllog");
                    }
                    break;
                case 520:
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_quotes");
                    }
                    break;
                case 670:
                    if (!this.page.getCallData(AftercallCardsPage.contextOf(this.page)).isManualSearch()) {
                        StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_favourite");
                    }
                    if (AftercallCardsPage.contextOf(this.page) instanceof Activity) {
                        // Opens the contact for the page's query text, not the call's phone
                        // number.
                        TelephonyUtil.openContact((Activity) AftercallCardsPage.contextOf(this.page),
                                AftercallCardsPage.getQueryText(this.page));
                    }
                    break;
                case 720:
                    // Unlike most branches, this event is sent even for manual searches.
                    StatsReceiver.sendEvent(AftercallCardsPage.contextOf(this.page), "aftercall_click_feature");
                    Intent settingsIntent = new Intent(AftercallCardsPage.contextOf(this.page), CalldoradoSettingsActivity.class);
                    settingsIntent.putExtra("FromFeature", "FromFeature");
                    settingsIntent.setFlags(343932928);
                    this.page.startActivity(settingsIntent);
                    // Set only after startActivity returns, so if the start throws, the timestamp
                    // is left as it was.
                    CalldoradoApplication.getInstance(AftercallCardsPage.contextOf(this.page)).getConfigs().getClientConfig().setFeatureTimestamp(-1L);
                    break;
                case 740:
                    // Acts only when getOptinStatus is 1. Any other value leaves the click with no
                    // effect beyond the reward report.
                    if (AftercallCardsPage.getApplication(this.page).getConfigs().getClientConfig().getOptinStatus() == 1) {
                        AftercallCardsPage.getApplication(this.page).getConfigs().getClientConfig().acceptOptin();
                        AftercallCardsPage.getApplication(this.page).getConfigs().getUserConfig().markOptinAccepted();
                        HashMap hashMap = new HashMap();
                        // Both conditions are accepted in one map by a single acceptConditions
                        // call.
                        hashMap.put(Calldorado.Condition.EULA, true);
                        hashMap.put(Calldorado.Condition.PRIVACY_POLICY, true);
                        Calldorado.acceptConditions(AftercallCardsPage.contextOf(this.page), hashMap);
                        // commit writes the flag synchronously, before the external broadcast is
                        // sent.
                        AftercallCardsPage.contextOf(this.page).getSharedPreferences("optin_prefs", Context.MODE_PRIVATE).edit().putBoolean("optin_eula_accepted", true).commit();
                        IntentUtil.sendExternalBroadcast(AftercallCardsPage.contextOf(this.page), "WB_User_EULA_Accepted", IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase, "");
                    }
                    break;
                default:
                    break;
            }
            // Reached after every case's break, default included, but not when a branch throws.
            CardRewardStore.getInstance(AftercallCardsPage.contextOf(this.page)).reportInteraction(item.getType());
        } catch (Throwable thrown) {
            // rethrow's return type lets this be a throw statement. At run time the original
            // throwable itself is thrown.
            throw rethrow(thrown);
        }
    }

    /**
     * Shares the card's title and text through the page and reports the interaction, with no stats
     * event.
     */
    @Override // com.calldorado.ui.aftercall.card_list.CardItem.ClickListener
    public final void onShareClick(CardItem item) {
        String title = item.getTitle();
        String text = item.getText();
        AftercallCardsPage.shareText(this.page, title, text);
        CardRewardStore.getInstance(AftercallCardsPage.contextOf(this.page)).reportInteraction(item.getType());
    }

    // Rebuilds a string from the encoded byte table
    public static String decode(short seed, byte index, int length) {
        // Output length is length * 9 + 14, e.g. length 2 gives 32 characters. The first character
        // is seed * 6 + 97. Each later one is the previous value minus table[position] minus 8,
        // where position starts at index + 4 and moves up one before each read, so the first read
        // is table[index + 5].
        int position = index + 4;
        int size = length * 9 + 14;
        int value = seed * 6 + 97;
        byte[] table = encodedBytes;
        byte[] result = new byte[size];
        int count;
        if (table == null) {
            value = position + -value - 8;
            count = 0;
        } else {
            count = 0;
        }
        while (true) {
            int next = count + 1;
            // The byte cast keeps only the low 8 bits, so the running value wraps, e.g. 300 is
            // stored as 44.
            result[count] = (byte) value;
            position++;
            if (next == size) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into
                // the char with the same low 8 bits, so no charset is involved.
                return new String(result, 0);
            }
            // Reads size - 1 entries after index + 4. A range running past the table's end throws
            // ArrayIndexOutOfBoundsException.
            value = value + -table[position] - 8;
            count = next;
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // throwable keeps its real type. Callers infer T as RuntimeException, so no throws clause
        // is needed.
        throw (T) thrown;
    }
}
