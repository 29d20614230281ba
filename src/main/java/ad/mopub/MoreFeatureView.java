/*
 * Builds the "more" page of the after-call pager: a set of accent-coloured buttons whose handlers
 * open search, add or edit contact, SMS, email and settings for the number in the call data.
 * getRootView inflates the layout, passes this object to the binding, and picks the labels and
 * icons of the sales-call and contact buttons from a config flag and the call data. contactAdded
 * links the parts: checkNumberAdded sets it once the number is found in contacts, which updates an
 * already built view in place and steers openContactAction to editing. Most handlers call
 * minimizeWic after starting another screen and send a click stat.
 */
package ad.mopub;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.databinding.CdoViewpageMoreBinding;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.search.data_models.Contact;
import com.calldorado.search.data_models.Email;
import com.calldorado.search.data_models.Item;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.settings.CalldoradoSettingsActivity;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.util.TelephonyUtil;


public class MoreFeatureView extends CalldoradoFeatureView {

    public static final String TAG = "JrT";


    /**
     * Set only by checkNumberAdded and never cleared. Once it is true, both the contact button
     * label and openContactAction treat the number as a saved contact, even when the call data
     * says it is not.
     */
    public boolean contactAdded = false;

    /**
     * Reused for each button in turn inside getRootView, so afterwards it only refers to the last
     * button's background.
     */
    public GradientDrawable background;
    /**
     * Null until getRootView runs, which is why checkNumberAdded tests it before updating the
     * button.
     */
    public CdoViewpageMoreBinding binding;
    public ColorCustomization colorCustomization;

    @Override
    public boolean isActionTab() {
        return false;
    }

    public MoreFeatureView(Context context) {
        super(context);
        this.colorCustomization = CalldoradoApplication.getInstance(context).getColorCustomization();
    }

    public final void openSearch() {
        String query;

        // With no search in the client config the query falls back to an empty string. The handler
        // only acts when the context is a CallerIdActivity; from any other context it does
        // nothing.
        Search search = CalldoradoApplication.getInstance(this.context).getConfigs().getClientConfig().getSearch();

        if (search != null) {
            query = search.getQuery();
        } else {
            query = "";
        }

        if (this.context instanceof CallerIdActivity) {
            TelephonyUtil.a((CallerIdActivity) this.context, query);
        }

    }

    public final void openContactAction() {
        // getPhone must not return null here, because length is called on it. An empty number
        // skips all contact logic and falls through to opening the contacts list.
        String myQuery = getCallData(this.context).getPhone();
        if (myQuery.length() > 0) {

            boolean isInContacts = getCallData(this.context).isInContacts();
            // Spam is tested first, so a spam number never reaches add or edit, even when it is
            // saved. getRootView hides the contact button for spam in the same order.
            if (getCallData(this.context).isSpam()) {
                Calldorado.a(this.context, getCallData(this.context).getCountryZipCode(), myQuery, null);
            } else if (isInContacts || contactAdded) {
                DebugLog.debug(TAG, "isInContacts");
                ContactApi api = ContactApi.getApi();
                // When the lookup finds no contact (say the number is saved in another form), the
                // contacts list opens instead of the contact's edit screen.
                Contact contact = api.getContact(this.context, getCallData(this.context).getPhone());

                Intent intent = new Intent(contact == null ? "android.intent.action.VIEW" : "android.intent.action.EDIT");
                // With a contact, the URI is the contacts content URI plus its id, so contact id
                // 42 opens .../contacts/42 with EDIT.
                intent.setData(contact == null ? ContactsContract.Contacts.CONTENT_URI : Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getContactId())));

                startActivity(intent);
                minimizeWic();
                StatsReceiver.sendStat(this.context, "aftercall_click_edit");

            } else {
                DebugLog.debug(TAG, "isNotInContacts");
                Intent intent = new Intent("android.intent.action.INSERT");
                // A contact-directory MIME type with a "phone" extra opens the insert-contact form
                // with the number filled in. This sends a different stat from the edit branch.
                intent.setType("vnd.android.cursor.dir/contact");
                intent.putExtra("phone", getCallData(this.context).getPhone());
                startActivity(intent);
                minimizeWic();
                StatsReceiver.sendStat(this.context, "aftercall_click_save");
            }
        } else {
            // For an empty number only the contacts list opens, with no minimizeWic call and no
            // stat, unlike the other branches.
            Intent intent = new Intent("android.intent.action.VIEW", ContactsContract.Contacts.CONTENT_URI);
            startActivity(intent);
        }
    }

    public final void openSms() {
        String myQuery = getCallData(context).getPhone();
        Intent intent = new Intent("android.intent.action.VIEW");
        // Uri.fromParts encodes the number as the opaque part; an empty number gives an sms URI
        // with no recipient.
        intent.setData(Uri.fromParts("sms", myQuery, null));
        startActivity(intent);
        minimizeWic();
        StatsReceiver.sendStat(context, "aftercall_click_sms");
    }

    public final void openEmail() {
        // The stat is sent before the lookup, so the click is counted even when no address is
        // found.
        StatsReceiver.sendStat(context, "aftercall_click_writeemail");
        String email = "";

        try {
            // Takes the first email of the first search item. A null or empty list anywhere on
            // this chain throws, the exception is caught and logged, and email stays empty, so the
            // composer opens with no recipient.
            email = ((Email) ((Item) CalldoradoApplication.getInstance(context).getConfigs().getClientConfig().getSearch().getItems().get(0)).getEmails().get(0)).getEmail();
        } catch (Exception e) {
            DebugLog.debug(TAG, "onEmailClicked: " + e.getMessage());
        }
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", email, null));
        intent.putExtra("android.intent.extra.SUBJECT", "Subject");
        intent.putExtra("android.intent.extra.TEXT", "Body");
        startActivity(Intent.createChooser(intent, "Send email..."));
        minimizeWic();

    }

    public final void openSettings() {
        // Unlike the other handlers, this one does not call minimizeWic.
        startActivity(new Intent(context, CalldoradoSettingsActivity.class));
        StatsReceiver.sendStat(context, "aftercall_click_settings");
    }


    @Override
    public Drawable getIcon() {
        // When the config flag is false the tab shows the sales-call icon, otherwise the generic
        // more icon. getRootView tests the same flag to show or hide the sales-call button.
        if (!CalldoradoApplication.getInstance(context).getConfigs().c().f()) {
            return AppCompatResources.getDrawable(context, R.drawable.cdo_aftercall_more_sales_call_icon);
        }

        return AppCompatResources.getDrawable(context, R.drawable.cdo_ic_btn_more);
    }

    @Override
    public View getRootView() {

        // Inflated with no parent and without attaching, so the pager decides where the returned
        // view goes.
        binding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.cdo_viewpage_more, null, false);

        binding.a(this);

        DebugLog.debug(TAG, "getView: getCallData(context) " + getCallData(context).toString());
        if (!CalldoradoApplication.getInstance(context).getConfigs().c().f()) {
            binding.s.setText(ButtonLabels.getInstance(context).salesCallLabel);
            binding.s.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_aftercall_more_sales_call_icon));

        } else {
            binding.s.setVisibility(View.GONE);
        }


        // Same three-way order as openContactAction, so the label matches the click action: spam
        // hides the button, a saved or just-added number shows edit, and any other number shows
        // add.
        if (getCallData(context).isSpam()) {
            binding.t.setVisibility(View.GONE);

        } else if (getCallData(context).isInContacts() || contactAdded) {
            binding.t.setText(ButtonLabels.getInstance(context).editContactLabel);
            binding.t.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_edit_contact));

        } else {
            binding.t.setText(ButtonLabels.getInstance(context).addContactLabel);
            binding.t.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_add_contact));
        }

        // setEdgeEffectColor exists only from API 29 (Q), so older devices keep the default
        // overscroll colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.y.setEdgeEffectColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        }

        // Every button goes through the same steps: set the rounded background, read it back cast
        // to GradientDrawable, tint it with the accent colour and apply it again. The cast
        // requires that drawable resource to inflate to a GradientDrawable.
        binding.s.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
        background = (GradientDrawable) binding.s.getBackground();
        background.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        binding.s.setBackgroundDrawable(background);

        binding.s.setTextColor(colorCustomization.getButtonTextColor());

        binding.t.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
        background = (GradientDrawable) binding.t.getBackground();
        background.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        binding.t.setBackgroundDrawable(background);

        binding.t.setTextColor(colorCustomization.getButtonTextColor());

        binding.v.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
        background = (GradientDrawable) binding.v.getBackground();
        background.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        binding.v.setBackgroundDrawable(background);

        binding.v.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_quick_reply));

        binding.v.setTextColor(colorCustomization.getButtonTextColor());

        binding.r.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
        background = (GradientDrawable) binding.r.getBackground();
        background.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        binding.r.setBackgroundDrawable(background);

        binding.r.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_calendar));

        binding.r.setTextColor(colorCustomization.getButtonTextColor());

        binding.u.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
        background = (GradientDrawable) binding.u.getBackground();
        background.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        binding.u.setBackgroundDrawable(background);

        binding.u.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_tab_email));

        binding.u.setTextColor(colorCustomization.getButtonTextColor());

        binding.w.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
        background = (GradientDrawable) binding.w.getBackground();
        background.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        binding.w.setBackgroundDrawable(background);

        binding.w.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_settings));

        binding.w.setTextColor(colorCustomization.getButtonTextColor());

        binding.x.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
        background = (GradientDrawable) binding.x.getBackground();
        background.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
        binding.x.setBackgroundDrawable(background);

        binding.x.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_browser));

        binding.x.setTextColor(colorCustomization.getButtonTextColor());

        // binding.y, the view that got the edge-effect colour above, is returned as this tab's
        // page.
        return binding.y;
    }

    public final void checkNumberAdded() {

        // A missing contact, or one whose name is null or empty, returns early and leaves
        // contactAdded and the view unchanged. Otherwise the flag is set. If the view is already
        // built, its button switches to edit at once; if not, getRootView reads the flag when it
        // builds the view.
        String number = getCallData(context).getPhone();
        DebugLog.debug(TAG, "changeViewIfNumberAdded = " + number);
        ContactApi api = ContactApi.getApi();
        Contact contact = api.getContact(context, number);
        if (contact == null || contact.getName() == null || contact.getName().isEmpty()) {
            return;
        }
        contactAdded = true;
        if (binding != null) {

            binding.t.setText(ButtonLabels.getInstance(context).editContactLabel);
            binding.t.setIconColor(AppCompatResources.getDrawable(context, R.drawable.cdo_ic_edit_contact));
        }

    }

}
