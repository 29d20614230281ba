/*
 * Builds and drives a quick-reply SMS page offering three preset labels, the text of binding.v and
 * up to two recent messages kept in a PersistedStringList. The inflated layout, its view lists and
 * the selection index are static, so every instance shares one view tree: getRootView builds it
 * once, and later calls only rebind click listeners to the calling instance. rootLayout is cleared
 * on a dark-mode change, on aftercall teardown or on leaving aftercall mode, which forces a
 * rebuild. Taps select rows through selectMessage and unselectMessage. Send taps go to sendSms, to
 * a SEND_SMS request finished in onRequestPermissionsResult, or to the SMS app by intent. After a
 * direct send the page shows the smsSentText label and a tick, then resets itself three seconds
 * later.
 */
package ad.mopub;

import androidx.core.graphics.drawable.DrawableCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.databinding.CdoViewpageSmsMessageBinding;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.util.SnackbarUtil;
import com.calldorado.util.TelephonyUtil;
import com.calldorado.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SmsFeatureView extends CalldoradoFeatureView
{

    public static final String TAG = "WM9";
    /**
     * Static, so every SmsFeatureView shares one inflated layout and the listener classes reach it
     * through getBinding(); it is assigned only when getRootView builds the views.
     */
    public static CdoViewpageSmsMessageBinding binding;
    /**
     * Cached root view. While it is non-null, getRootView reuses the existing views and only
     * rebinds listeners; setting it to null forces a full rebuild on the next call.
     */
    public static ConstraintLayout rootLayout;
    /**
     * Send and delete icons in a fixed order that the send listeners index into: 0–2 are the
     * preset send icons, 3 is u, and 4 and 5 are the icons of the two recent rows, one above those
     * rows' textViews and radioButtons positions.
     */
    public static ArrayList<View> smsViews = new ArrayList<>();
    /**
     * Rows follow the same order in both lists: 0–2 are the presets, 3 and 4 the recent rows.
     */
    public static ArrayList<RadioButton> radioButtons = new ArrayList<>();
    public static ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * Row index into radioButtons and textViews; -1 means no row is selected, which is set when
     * binding.v is touched and after a direct send.
     */
    public static int selectedIndex = 0;
    public com.calldorado.ui.UiHelper uiHelper;
    public ColorCustomization colorCustomization;
    /**
     * Reloaded from key recent_messages_list2 on each getRootView call; refreshRecentButtons shows
     * at most its first two items.
     */
    public PersistedStringList recentMessages;
    /**
     * Hold the position and number of a send that waits on the SEND_SMS prompt, read back in
     * onRequestPermissionsResult.
     */
    public int pendingPosition;
    public String pendingPhone;

    public CalldoradoApplication calldoradoApp;


    /**
     * Kept as fields so the text watcher can retint and re-fade the edit icon after the build;
     * edit and delete start at alpha 95 of 255.
     */
    public Drawable editDrawable;
    public Drawable sendDrawable;
    public Drawable deleteDrawable;

    public SmsFeatureView(Context context) {
        super(context);
        // context is inherited and is set first because the app instance and colour customization
        // are read from it.
        this.context = context;
        this.calldoradoApp = CalldoradoApplication.getInstance(this.context);
        this.colorCustomization = calldoradoApp.getColorCustomization();
    }


    @Override
    public boolean shouldShow() {
        return true;
    }

    @Override
    public boolean isActionTab() {
        return false;
    }

    @Override
    public Drawable getIcon() {
        return AppCompatResources.getDrawable(context, R.drawable.cdo_ic_quick_reply);
    }


    /**
     * Used only by the first build, because later getRootView calls replace it with a
     * SelectClickListener; it does the same steps without the aftercall click stat.
     */
    public View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // setFocusable(false) also clears focus, undoing the focusable-in-touch-mode state
            // that the binding.v touch listener sets.
            if (getBinding().v.hasFocus()) {
                getBinding().v.setFocusable(false);

            }
            if (getBinding().v.getText().toString().length() > 0) {
                getBinding().u.setVisibility(View.INVISIBLE);
            }
            // The old row must be unselected while selectedIndex still names it; assigning the new
            // index first would lose the old one.
            unselectSmsAt(SmsFeatureView.this, getSelectedIndex());
            if (view instanceof RadioButton) {
                setSelectedIndex(getRadioButtons().indexOf(view));
            } else {
                setSelectedIndex(getTextViews().indexOf(view));
            }
            selectMessage(SmsFeatureView.this, getSelectedIndex());
        }
    };

    /**
     * Works like SendClickListener, but it ignores taps on views missing from smsViews (index -1),
     * reads the number from phone state data and, on aftercall, sends the ac_sms_send_native stat
     * before an intent send. Later getRootView calls replace it.
     */
    public View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = getSmsViewList().indexOf(view);

            if (index != -1) {
                trackSmsClick(SmsFeatureView.this, index);
                // Positions 0–3 always send. For 4 and 5 a send needs that recent row selected:
                // with selectedIndex 3, index 4 equals 3 + 1 and sends textViews entry 3; with
                // selectedIndex 0 the tap falls to the delete branch.
                if (index <= 3 || index == getSelectedIndex() + 1) {
                    boolean blocked = getCalldoradoApp(SmsFeatureView.this).getConfigs().e().o();
                    //Get number to send to
                    String phoneNumber = TelephonyUtil.g(
                            CalldoradoApplication.getInstance(getActivityContext(SmsFeatureView.this))
                                    .getPhoneStateData().getPhoneNumber());
                    boolean smsPermissionStatus = ContextCompat.checkSelfPermission(
                            getPermissionContext(SmsFeatureView.this),
                            Manifest.permission.SEND_SMS)
                            == PackageManager.PERMISSION_GRANTED;
                    DebugLog.debug(getLogTag(),"Phonenumber "+phoneNumber+ " smsPermissionStatus "+ smsPermissionStatus  +" smsPermissionDeniedForever " + blocked+ " isAftercall "+ checkAftercallForLog(SmsFeatureView.this));
                    DebugLog.debug(getLogTag(), "smsPermissionDeniedForever : " + blocked
                            + " phoneNumber : " + phoneNumber + " smsPermissionStatus : " + smsPermissionStatus + " isAftercall : " + checkAftercallForNumber(SmsFeatureView.this));

                    // There are three routes. With the permission granted and a number, the
                    // message is sent directly. On aftercall with a number, no permission and the
                    // config flag off, the send is parked and the permission requested. Any other
                    // case, including an empty number, hands the text to the SMS app.
                    if (smsPermissionStatus && phoneNumber.length() > 0) {
                        DebugLog.debug(getLogTag(), "send message for position: " + index);
                        sendSmsTo(SmsFeatureView.this, getSmsTextAt(SmsFeatureView.this, index), phoneNumber);
                    } else if (!smsPermissionStatus && phoneNumber.length() > 0 && checkAftercallForSelect(SmsFeatureView.this)
                            && !blocked) {
                        setPendingPosition(SmsFeatureView.this, index);
                        setPendingPhone(SmsFeatureView.this, phoneNumber);
                        // Request code 55 is the one onRequestPermissionsResult checks; the cast
                        // requires context to be an Activity.
                        ActivityCompat.requestPermissions((Activity) getPermissionActivityContext(SmsFeatureView.this), new String[]{Manifest.permission.SEND_SMS}, 55);
                    } else {
                        if (checkAftercallForStats(SmsFeatureView.this)) {
                            StatsReceiver.sendStat(getStatsContext(SmsFeatureView.this), "ac_sms_send_native");
                        }
                        sendSmsIntent(SmsFeatureView.this, index, phoneNumber);
                    }
                } else {
                    // index - 1 turns the icon position into the row's text view, e.g. icon 4 to
                    // textViews entry 3; removing by text drops that message from the persisted
                    // list before the rows are redrawn.
                    getRecentMessages(SmsFeatureView.this).remove(((TextView) getTextViews().get(index - 1)).getText().toString());
                    refreshRecentButtons();
                }
            }

        }
    };

    /**
     * Only request code 55, used by both send listeners, is handled. On a grant the parked
     * position is turned into text only now, so a position-3 request uses binding.v's current text
     * and prepends it to the recent messages. On a denial where the platform will not show a
     * rationale for the permission, as is the case once further prompts are suppressed, it calls
     * h() on the same config object whose o() the send listeners read as the blocked flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 55) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // perm granted
                sendSms(getSmsText(this.pendingPosition), this.pendingPhone);
            } else {
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[0])) {
                    calldoradoApp.getConfigs().e().h();
                }
            }
        }
    }

    @Override
    public View getRootView() {
        // Reloaded on every call, before either branch, so the instance serving this call has its
        // own list for getSmsText and for the delete branch.
        recentMessages = new PersistedStringList(context, "recent_messages_list2");

        if (rootLayout == null) {
            DebugLog.debug(TAG, "getView: Creating view");

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            binding = DataBindingUtil.inflate(inflater, R.layout.cdo_viewpage_sms_message, null, false);

            // textViews is only cleared here, not replaced below, so this keeps a rebuild from
            // appending a second set of rows; selectedIndex restarts at row 0.
            textViews.clear();
            radioButtons.clear();
            smsViews.clear();
            selectedIndex = 0;

            radioButtons = new ArrayList<>();
            radioButtons.add(binding.H);
            radioButtons.add(binding.L);
            radioButtons.add(binding.P);
            radioButtons.add(binding.y);
            radioButtons.add(binding.B);
            for (final RadioButton rb : radioButtons) {
                rb.setOnClickListener(selectClickListener);
                // Each radio's button is tinted in the main text colour when unchecked and in the
                // accent colour when checked; setButtonTintList exists only from API 21, hence the
                // version check.
                int accent = colorCustomization.getAccentColor(context);
                int foregroundColor = colorCustomization.getMainTextColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked} // checked
                    };

                    int[] colors = new int[]{
                            foregroundColor,
                            accent
                    };
                    ColorStateList myColorStateList = new ColorStateList(states, colors);
                    rb.setButtonTintList(myColorStateList);
                }
                rb.setHighlightColor(colorCustomization.getAccentColor(context));

            }

            textViews.add(binding.J);
            textViews.add(binding.N);
            textViews.add(binding.R_2);
            textViews.add(binding.A);
            textViews.add(binding.D);
            for (View v : textViews) {
                v.setOnClickListener(selectClickListener);
                ViewUtil.applyRipple(context, v, false);
                // Moves the ripple hotspot to the touch point; returning false lets the click
                // listener still fire.
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.getBackground().setHotspot(motionEvent.getX(), motionEvent.getY());
                        }
                        return false;
                    }
                });
            }

            // Only the preset rows get labels here; the recent rows A and D get their text from
            // refreshRecentButtons.
            binding.J.setText(ButtonLabels.getInstance(context).cantTalkRightNow);
            binding.N.setText(ButtonLabels.getInstance(context).callYouLater);
            binding.R_2.setText(ButtonLabels.getInstance(context).onMyWay);
            binding.F.setText(ButtonLabels.getInstance(context).smsSentText);
            binding.E.setText(ButtonLabels.getInstance(context).recentMessagesTitle);

            smsViews = new ArrayList<>();

            // One drawable instance is shared by all three preset icons, so a single tint call
            // colours them all.
            Drawable sendIcon = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_send);
            ViewUtil.tintDrawable(sendIcon, colorCustomization.getAccentColor(context));

            smsViews.add(binding.I);
            smsViews.add(binding.M);
            smsViews.add(binding.Q);

            binding.I.setImageDrawable(sendIcon);
            binding.M.setImageDrawable(sendIcon);
            binding.Q.setImageDrawable(sendIcon);

            smsViews.add(binding.u);
            smsViews.add(binding.z);
            smsViews.add(binding.C);

            // Every icon, send or delete, shares sendClickListener, which decides from position
            // and selection what a tap means.
            for (final View v : smsViews) {
                v.setOnClickListener(sendClickListener);
            }

            binding.v.setHint(ButtonLabels.getInstance(context).customMessageHint);

            binding.v.setTextColor(colorCustomization.getMainTextColor());
            binding.v.setHintTextColor(
                    ColorUtils.setAlphaComponent(colorCustomization.getMainTextColor(), 95));
            // Touching binding.v clears the row selection (selectedIndex -1), calls getKeyboard()
            // and makes binding.v focusable again, and u reappears if text is already there.
            // Returning false keeps the normal touch handling.
            binding.v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    SmsFeatureView.unselectSmsAt(SmsFeatureView.this, getSelectedIndex());
                    setSelectedIndex(-1);
                    getKeyboard();
                    getBinding().v.setFocusableInTouchMode(true);
                    if (getBinding().v.getText().toString().length() > 0) {
                        getBinding().u.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            binding.v.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Non-empty text shows u and brings the edit icon to full alpha with the
                    // accent tint; empty text hides u and puts the icon back to alpha 95 in the
                    // main text colour.
                    if (charSequence.length() > 0) {
                        getBinding().u.setVisibility(View.VISIBLE);
                        getEditIcon(SmsFeatureView.this).setAlpha(255);
                        ViewUtil.tintDrawable(getEditIcon(SmsFeatureView.this), getColorCustomization(SmsFeatureView.this).getAccentColor(getMessageContext(SmsFeatureView.this)));
                    } else {
                        getBinding().u.setVisibility(View.INVISIBLE);
                        getEditIcon(SmsFeatureView.this).setAlpha(95);
                        ViewUtil.tintDrawable(getEditIcon(SmsFeatureView.this),getColorCustomization(SmsFeatureView.this).getMainTextColor());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            binding.E.setTextColor(
                    colorCustomization.getMainTextColor());
            binding.r.setBackgroundColor(
                    ColorUtils.setAlphaComponent(colorCustomization.getMainTextColor(), 95));
            binding.s.setBackgroundColor(
                    ColorUtils.setAlphaComponent(colorCustomization.getMainTextColor(), 95));
            binding.J.setTextColor(
                    colorCustomization.getMainTextColor());
            binding.N.setTextColor(
                    colorCustomization.getMainTextColor());
            binding.R_2.setTextColor(
                    colorCustomization.getMainTextColor());
            binding.A.setTextColor(
                    colorCustomization.getMainTextColor());
            binding.D.setTextColor(
                    colorCustomization.getMainTextColor());
            binding.F.setTextColor(
                    colorCustomization.getMainTextColor());

            editDrawable = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_edit);
            sendDrawable = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_send);
            deleteDrawable = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_delete_bin);


            ViewUtil.tintDrawable(editDrawable, colorCustomization.getMainTextColor());
            ViewUtil.tintDrawable(sendDrawable, colorCustomization.getAccentColor(context));
            ViewUtil.tintDrawable(deleteDrawable, colorCustomization.getMainTextColor());

            // Alpha 95 of 255 is the faded look given to inactive icons; sendDrawable keeps full
            // alpha.
            editDrawable.setAlpha(95);
            deleteDrawable.setAlpha(95);

            binding.z.setImageDrawable(deleteDrawable);
            binding.C.setImageDrawable(deleteDrawable);

            binding.w.setBackgroundDrawable(editDrawable);
            binding.u.setBackgroundDrawable(sendDrawable);

            // Fills and shows the recent rows from recentMessages as loaded at the top of this
            // call.
            refreshRecentButtons();
            rootLayout = (ConstraintLayout) binding.getRoot();
        } else {
            // The static views still hold listeners bound to the instance that built them, so new
            // listener objects bound to this instance are attached to every row and icon.
            selectClickListener = new SelectClickListener(this);
            sendClickListener = new SendClickListener(this);
            rootLayout.getViewById(
                    R.id.cdo_sms_message_suggestion_1_iv).setOnClickListener(sendClickListener);
            for (View v : textViews) {
                v.setOnClickListener(selectClickListener);
            }
            for (RadioButton rv : radioButtons) {
                rv.setOnClickListener(selectClickListener);
            }
            for (View v : smsViews) {
                v.setOnClickListener(sendClickListener);
            }

        }

        return rootLayout;
    }

    @Override
    public void onDarkModeChanged(boolean isDarkMode) {
        super.onDarkModeChanged(isDarkMode);
        // Clearing rootLayout makes the next getRootView inflate the page again and reapply the
        // colours.
        rootLayout = null;
    }

    @Override
    public void aftercallDestroyed() {
        super.aftercallDestroyed();
        // Forces a fresh build on the next getRootView call.
        rootLayout = null;
    }

    @Override
    public void setAftercall(boolean aftercall) {
        super.setAftercall(aftercall);
        // Only leaving aftercall mode discards the views; entering it keeps them.
        if(!aftercall){
            rootLayout = null;
        }
    }

    /**
     * Takes the first min(2, size) recent messages. Row 3 and its icon, plus E, r and s, show when
     * there is at least one message; row 4 and its icon show when there are two. For example, with
     * one stored message row 3 shows it and row 4 is GONE, and with none every recent view is
     * GONE.
     */
    public final void refreshRecentButtons() {
        List<String> topRecentSafeList = recentMessages.subList(0, (2 >= recentMessages.size() ? recentMessages.size() : 2));

        int oneVis = (topRecentSafeList.size() > 0 ? View.VISIBLE : View.GONE);
        int twoVis = (topRecentSafeList.size() > 1 ? View.VISIBLE : View.GONE);

        getBinding().E.setVisibility(oneVis);
        getBinding().r.setVisibility(oneVis);
        getBinding().s.setVisibility(oneVis);
        getBinding().y.setVisibility(oneVis);
        getBinding().A.setVisibility(oneVis);
        getBinding().z.setVisibility(oneVis);

        getBinding().B.setVisibility(twoVis);
        getBinding().D.setVisibility(twoVis);
        getBinding().C.setVisibility(twoVis);


        if (oneVis == View.VISIBLE) {
            getBinding().A.setText(topRecentSafeList.get(0));

        }
        if (twoVis == View.VISIBLE) {
            getBinding().D.setText(topRecentSafeList.get(1));

        }

    }


    /**
     * An index of -1 means nothing is selected and is skipped. A preset hides its send icon and
     * goes back to the main text colour. A recent row's icon at index + 1 becomes a fresh faded
     * delete icon, so a later tap on it deletes.
     */
    private void unselectMessage(int index) {
        DebugLog.debug(TAG, "unselectMessage: " + index + " from " + smsViews.size());
        if (index != -1) {
            radioButtons.get(index).setChecked(false);
            if (index < 3) {
                smsViews.get(index).setVisibility(View.INVISIBLE);
                textViews.get(index).setTextColor(
                        colorCustomization.getMainTextColor());
            } else {
                DebugLog.debug(TAG, "unselectMessage: change icon to cross");
                Drawable deleteIcon = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_delete_bin);

                ViewUtil.tintDrawable(deleteIcon,colorCustomization.getMainTextColor());
                deleteIcon.setAlpha(95);

                ((ImageView) smsViews.get(index + 1)).setImageDrawable(deleteIcon);
            }
        }
    }

    /**
     * Position follows smsViews. Positions 0–2 read the preset labels. Position 3 reads binding.v
     * and first prepends that text to recentMessages, so every call at 3 records it. Positions 4
     * and 5 return the recent row's text only when that row is selected, else an empty string,
     * which sendSms reports as a missing message.
     */
    private String getSmsText(int position) {
        DebugLog.debug(TAG, "getSmsText: index " + position + " out of " + textViews.size());
        String text;
        if (position < 3) {
            text = textViews.get(position).getText().toString();
        } else if (position == 3) {
            recentMessages.prependItem(getBinding().v.getText().toString());

            text = getBinding().v.getText().toString();
        } else {
            if (selectedIndex + 1 == position) {
                text = textViews.get(position - 1).getText().toString();
            } else {
                text = "";
            }
        }
        return text;
    }

    private void sendSms(final String text, final String number) {
        DebugLog.debug(TAG, "sendMessage: " + text + ", " + number);
        String sendError = "";

        // Both a number and a text are required; without them the error is set without reading the
        // SIM state.
        if ((number != null && number.length() > 0) && (text != null && text.length() > 0)) {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE));
            // READY and any state not listed leave sendError empty and let the send go ahead; each
            // listed state becomes the error text.
            switch (telephonyManager.getSimState()) {
                case TelephonyManager.SIM_STATE_READY:
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    sendError = "SIM_STATE_UNKNOWN";
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    sendError = "SIM_STATE_ABSENT";
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    sendError = "SIM_STATE_PUK_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    sendError = "SIM_STATE_PIN_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    sendError = "SIM_STATE_NETWORK_LOCKED";
                    break;
            }
        } else {
            sendError = "MISSING PHONE NUMBER OR MESSAGE";
        }

        // With no error and without SEND_SMS granted, the method returns without sending or
        // showing anything.
        if (!sendError.equals("")) {
            DebugLog.debug(TAG, "We could not send a sms due to error: " + sendError);

            showSendError(sendError);
            return;
        } else if (PermissionChecker.hasPermission(context,
                Manifest.permission.SEND_SMS)) {
            SmsManager smsManager = SmsManager.getDefault();
            DebugLog.debug(TAG, "SMS STEP 1");
            // divideMessage splits the text into parts that each fit one SMS, sent as one
            // multipart message with no sent or delivery callbacks.
            smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(text), null,
                    null);
            // The message views give way to F, S and X until resetSmsViews runs.
            hideSmsViews();
            binding.F.setVisibility(View.VISIBLE);
            binding.S.setVisibility(View.VISIBLE);
            binding.X.setVisibility(View.VISIBLE);
            DebugLog.debug(TAG, "SMS STEP 2");
            // Unselect while selectedIndex still names the row, then mark nothing as selected.
            unselectMessage(selectedIndex);
            selectedIndex = -1;
            // After 3000 ms the page is restored for another message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetSmsViews(SmsFeatureView.this);
                }
            }, 3000);
            // Below API 21 the tick is shown as a plain drawable; from 21 it is created as an
            // animated vector and started.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Drawable tickDrawable = AppCompatResources.getDrawable(context, R.drawable.cdo_tick_avd);
                binding.S.setImageDrawable(tickDrawable);
            } else {
                AnimatedVectorDrawableCompat tickDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.cdo_tick_avd);
                binding.S.setImageDrawable(tickDrawable);
                tickDrawable.start();
            }

            // Outside aftercall, the stat name depends on whether the phone state data marks the
            // call as incoming.
            if (!isAftercall) {
                if (CalldoradoApplication.getInstance(context).getPhoneStateData().isIncomingCall()) {
                    StatsReceiver.sendStat(context, "wic_c_sms_send");
                } else {
                    StatsReceiver.sendStat(context, "wic_d_sms_send");
                }
            } else {
                StatsReceiver.sendStat(context, "ac_sms_send"); // Add AfterCall stats
            }
            DebugLog.debug(TAG, "SMS STEP 3");
        }
    }


    /**
     * The error text is appended to the sendErrorPrefix label and passed to SnackbarUtil.b
     * together with binding.Z.
     */
    private void showSendError(String sendError) {
        if (!sendError.isEmpty()) {
            DebugLog.debug(TAG, "Failed to send SMS. Error: " + sendError);
            SnackbarUtil.b(context, binding.Z,
                    ButtonLabels.getInstance(context).sendErrorPrefix + sendError);
        }
    }

    /**
     * Runs on every icon tap before a send or delete is chosen, so delete taps are counted too.
     */
    public static void trackSmsClick(SmsFeatureView smsWICView, int index) {
        // Only the first three labels map to named events; any other text, including recent
        // messages, counts as a custom message.
        // index follows smsViews: 3 is the custom text's send button, 4 and 5 the recent messages
        String choice = (index < 3 ? textViews.get(index) : index == 3 ? binding.v : textViews.get(index - 1)).getText().toString();
        String cantTalk = ButtonLabels.getInstance(smsWICView.context).cantTalkRightNow;
        String callLater = ButtonLabels.getInstance(smsWICView.context).callYouLater;
        String onMyWay = ButtonLabels.getInstance(smsWICView.context).onMyWay;
        String sms_choice = "";
        // Matching is by displayed text, so a recent message equal to a preset label counts as
        // that preset.
        if (choice.equals(cantTalk)) {
            sms_choice = smsWICView.isAftercall ? "aftercall_click_canttalkrightnow"
                    : "wic_click_canttalkrightnow";
        } else if (choice.equals(callLater)) {
            sms_choice =
                    smsWICView.isAftercall ? "aftercall_click_callyoulater" : "wic_click_smscalllater";
        } else if (choice.equals(onMyWay)) {
            sms_choice =
                    smsWICView.isAftercall ? "aftercall_click_smsonmyway" : "wic_click_smsonmyway";
        } else {
            sms_choice = smsWICView.isAftercall ? "aftercall_click_smscustomize"
                    : "wic_click_smscustomize";
        }

        if (!sms_choice.isEmpty()) {
            StatsReceiver.sendStat(smsWICView.context, sms_choice, null);
        }
    }


    public static void sendSmsTo(SmsFeatureView smsWICView, String text, String number) {
        smsWICView.sendSms(text, number);
    }

    /**
     * The send stat goes out here, as the SMS app takes over the message. The method then hides
     * the reveal view, opens the app through ACTION_VIEW on an sms: URI with the text in sms_body,
     * and calls minimizeWic.
     */
    public static void sendSmsIntent(SmsFeatureView smsWICView, int index, String phoneNumber) {
        if (!smsWICView.isAftercall) {
            if (CalldoradoApplication.getInstance(smsWICView.context).getPhoneStateData().isIncomingCall()) {
                StatsReceiver.sendStat(smsWICView.context, "wic_c_sms_send");
            } else {
                StatsReceiver.sendStat(smsWICView.context, "wic_d_sms_send");
            }
        } else {
            StatsReceiver.sendStat(smsWICView.context, "ac_sms_send"); // Add AfterCall stats
        }

        smsWICView.hideRevealView();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // An empty number gives a bare sms: URI, so the recipient is left to be chosen in the SMS
        // app.
        if (phoneNumber.length() == 0) {
            sendIntent.setData(Uri.parse("sms:"));
        } else {
            sendIntent.setData(Uri.parse("sms:" + phoneNumber));
        }
        DebugLog.debug(TAG, "" + smsWICView.context);
        // getSmsText runs here too, so an intent send at position 3 also records binding.v's text
        // in recentMessages.
        sendIntent.putExtra("sms_body", smsWICView.getSmsText(index));
        // The platform needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
        // that is not an Activity.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        smsWICView.startActivity(sendIntent);
        smsWICView.minimizeWic();

    }

    /**
     * Mirrors unselectMessage: it checks the radio button, a preset shows its send icon and turns
     * its text to the accent colour, and a recent row's icon at index + 1 becomes an accent send
     * icon so the next tap on it sends. index must be 0–4.
     */
    public static void selectMessage(SmsFeatureView smsWICView, int index) {
        DebugLog.debug(TAG, "selectMessage: " + index);

        radioButtons.get(index).setChecked(true);
        if (index < 3) {
            smsViews.get(index).setVisibility(View.VISIBLE);
            textViews.get(index)
                    .setTextColor(smsWICView.colorCustomization.getAccentColor(smsWICView.context));
        } else {
            DebugLog.debug(TAG, "selectMessage: change icon to send");
            Drawable sendDrawable = AppCompatResources.getDrawable(smsWICView.context,
                    R.drawable.cdo_ic_send);
            ViewUtil.tintDrawable(sendDrawable, smsWICView.colorCustomization.getAccentColor(smsWICView.context));
            ((ImageView) smsViews.get(index + 1)).setImageDrawable(sendDrawable);
        }
    }

    /**
     * Undoes hideSmsViews after a send: the rows, binding.v, w and E, r, s come back, F, S and X
     * are hidden and binding.v is emptied. refreshRecentButtons must run last, because it hides
     * the recent views again when the stored list is too short for them. The preset send icons and
     * u stay GONE until selectMessage or the text watcher shows them.
     */
    public static void resetSmsViews(SmsFeatureView smsWICView) {

        for (TextView tv : textViews) {
            tv.setVisibility(View.VISIBLE);
        }
        for (RadioButton rb : radioButtons) {
            rb.setVisibility(View.VISIBLE);
        }
        binding.v.setVisibility(View.VISIBLE);
        binding.w.setVisibility(View.VISIBLE);

        binding.E.setVisibility(View.VISIBLE);
        binding.r.setVisibility(View.VISIBLE);
        binding.s.setVisibility(View.VISIBLE);

        binding.F.setVisibility(View.GONE);
        binding.S.setVisibility(View.GONE);
        binding.X.setVisibility(View.GONE);

        binding.v.setText("");
        smsWICView.refreshRecentButtons();
    }

    /**
     * Uses GONE rather than INVISIBLE, so these views also leave the layout while F, S and X are
     * shown.
     */
    public static void hideSmsViews() {
        for (TextView tv : textViews) {
            tv.setVisibility(View.GONE);
        }
        for (View view : smsViews) {
            view.setVisibility(View.GONE);
        }
        for (RadioButton rb : radioButtons) {
            rb.setVisibility(View.GONE);
        }
        binding.v.setVisibility(View.GONE);
        binding.E.setVisibility(View.GONE);
        binding.w.setVisibility(View.GONE);
        binding.r.setVisibility(View.GONE);
        binding.s.setVisibility(View.GONE);
    }

    /**
     * The static accessors from here down hand instance fields and the static state to the two
     * listener classes; several differently named ones return the same value, either context or
     * isAftercall.
     */
    public static Context getPermissionContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static boolean checkAftercallForSelect(SmsFeatureView smsWICView) {

        return smsWICView.isAftercall;
    }

    public static boolean checkAftercallForPermission(SmsFeatureView smsWICView) {

        return smsWICView.isAftercall;
    }

    public static Context getActivityContext(
            SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static String setPendingPhone(SmsFeatureView smsWICView, String s) {
        return smsWICView.pendingPhone = s;
    }

    public static int setPendingPosition(SmsFeatureView smsWICView, int index) {
        return smsWICView.pendingPosition = index;
    }

    public static boolean checkAftercallForNumber(SmsFeatureView smsWICView) {

        return smsWICView.isAftercall;
    }

    public static boolean checkAftercallForClick(SmsFeatureView smsWICView) {

        return smsWICView.isAftercall;
    }

    public static Context getMessageContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static Context getSettingsContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static Context getTrackingContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static Context getStatsContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static Context getSmsContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static boolean checkAftercallForStats(SmsFeatureView smsWICView) {

        return smsWICView.isAftercall;
    }

    public static Context getPermissionActivityContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static Context getRequestActivityContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static boolean checkAftercallForLog(SmsFeatureView smsWICView) {

        return smsWICView.isAftercall;
    }

    public static Drawable getEditIcon(SmsFeatureView smsWICView) {
        return smsWICView.editDrawable;
    }

    public static boolean checkAftercallForEdit(SmsFeatureView smsWICView) {

        return smsWICView.isAftercall;
    }

    public static Context getAftercallContext(SmsFeatureView smsWICView) {
        return smsWICView.context;
    }

    public static PersistedStringList getRecentMessages(SmsFeatureView smsWICView) {
        return smsWICView.recentMessages;
    }

    public static ColorCustomization getColorCustomization(SmsFeatureView smsWICView) {
        return smsWICView.colorCustomization;
    }

    public static com.calldorado.ui.UiHelper getUiHelper(SmsFeatureView smsWICView) {
        return smsWICView.uiHelper;
    }

    public static CalldoradoApplication getCalldoradoApp(SmsFeatureView smsWICView) {
        return smsWICView.calldoradoApp;
    }

    /**
     * The return types are raw ArrayList, so callers cast the elements, as the send listeners do
     * with TextView.
     */
    public static ArrayList getRadioButtons() {
        return radioButtons;
    }

    /**
     * Returns the value it stores, like setPendingPhone and setPendingPosition.
     */
    public static int setSelectedIndex(int i) {
        return selectedIndex = i;
    }

    public static CdoViewpageSmsMessageBinding getBinding() {
        return binding;
    }

    public static ArrayList getSmsViewList() {
        return smsViews;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static String getSmsTextAt(SmsFeatureView smsFeatureView, int index) {
        return smsFeatureView.getSmsText(index);
    }

    public static ArrayList getTextViews() {
        return textViews;
    }


    public static void unselectSmsAt(SmsFeatureView smsFeatureView, int i) {
        smsFeatureView.unselectMessage(i);
    }


}
