/*
 * Shows the reminders held by a ReminderList and lets the user create or edit one with a title, a
 * date from the date picker and one of seven colors, then schedules a broadcast alarm for it.
 * getRootView inflates the layout once into static fields and wires every listener. After that the
 * page switches between a list state (showRemindersUi) and an editor state (showCreateNewUi).
 * Saving writes the item through ReminderList and the adapter, then schedules an AlarmManager
 * broadcast to ReminderBroadcastReceiver using the reminder id as request code. Editing cancels
 * and reschedules under the same id, while deleting cancels after a delay. editingReminder and
 * isEditing carry one edit session from the item click to the save or cancel click.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.mopub.ButtonLabels;
import ad.mopub.DebugLog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.databinding.CdoViewpageReminderBinding;
import com.calldorado.configs.KeyboardConfig;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;
import com.calldorado.ui.views.CdoEdgeEffectFactory;
import com.calldorado.ui.views.checkbox.RoundedCheckBox;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.ViewUtil;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ReminderPage extends CalldoradoFeatureView {
    /**
     * Palette of seven colors whose index order matches colorBoxes, so box i always shows
     * colors[i]. A reminder stores the int value, and indexOfColor maps it back to a box index.
     */
    private static int[] colors = {

            Color.parseColor("#3861ca"),
            Color.parseColor("#8ed9c7"),
            Color.parseColor("#c3d472"),
            Color.parseColor("#f4b97a"),
            Color.parseColor("#e37a7a"),
            Color.parseColor("#c19ad7"),
            Color.parseColor("#6881c4")
    };
    private static final String TAG = "jQ";
    /**
     * Static cache of the inflated layout, shared by every ReminderPage instance. While it is
     * non-null, getRootView skips inflation; aftercallDestroyed and onDarkModeChanged set it to
     * null so the next call rebuilds the view.
     */
    private static ConstraintLayout rootLayout;
    /**
     * Static as well, so it always points at the most recent inflation that rootLayout was taken
     * from.
     */
    private static CdoViewpageReminderBinding binding;
    private ArrayList<RoundedCheckBox> colorBoxes = new ArrayList<>();
    private Context context;
    private InputMethodManager IMM;
    /**
     * Reminder open in the editor, or null when creating a new one. showRemindersUi and
     * resetNewReminderLayout both clear it.
     */
    private ReminderItem editingReminder;
    private ReminderList reminderList;
    private RecyclerView.LayoutManager layoutManager;
    private ReminderPageAdapter adapter;
    private Calendar calendar;
    private Drawable tintedEditDrawable;
    private Drawable editDrawable;
    private RoundedCheckBox selectedColorBox;
    private com.calldorado.ui.ReminderCallback callback;
    private GradientDrawable gradientDrawable;
    private ColorCustomization customization;
    /**
     * True from an item click until save or cancel; it picks the update branch in the save
     * listener.
     */
    private boolean isEditing = false;
    private Runnable removeRunnable;
    private Handler handler;

    public ReminderPage(Context context) {
        super(context);
        this.context = context;
        customization = CalldoradoApplication.getInstance(context).getColorCustomization();
        IMM = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getRootView() {
        // Everything inside this block runs only on the first call or after rootLayout was
        // cleared. Later calls just return the cached view, apart from the aftercall height
        // adjustment below.
        if (rootLayout == null) {
            DebugLog.debug(TAG, "getView: ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            binding = DataBindingUtil.inflate(inflater, R.layout.cdo_viewpage_reminder, null, false);
            reminderList = new ReminderList(context, "cdo_reminders_list");
            calendar = Calendar.getInstance();
            rootLayout = binding.reminderRootLayout;
            binding.createReminderButton.setText(ButtonLabels.getInstance(context).createReminderLabel);
            binding.saveButton.setText(ButtonLabels.getInstance(context).saveLabel);


            // Create layout and show list of reminders
            showRemindersUi();

            binding.reminderTitleEditText.setHorizontallyScrolling(true);
            // Hint uses the main text color at alpha 95 of 255, about 37% opacity.
            binding.reminderTitleEditText.setHintTextColor(ColorUtils.setAlphaComponent(customization.getMainTextColor(), 95));
            binding.reminderTitleEditText.setTextColor(customization.getMainTextColor());
            customization.getBackgroundColor();
            int saveTextColor = customization.getButtonTextColor();

            // The cancel button gets a bordered shape with an accent stroke and the background
            // color as fill. The save button is filled with the accent color.
            binding.cancelButton.setBackgroundResource(R.drawable.cdo_button_with_border);
            gradientDrawable = (GradientDrawable) binding.cancelButton.getBackground();
            binding.cancelButton.setStrokeColor(customization.getAccentColor(context));
            gradientDrawable.setColor(customization.getBackgroundColor());

            binding.saveButton.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
            gradientDrawable = (GradientDrawable) binding.saveButton.getBackground();
            gradientDrawable.setColor(customization.getAccentColor(context));

            binding.cancelButton.setTextColor(customization.getAccentColor(context));
            binding.saveButton.setTextColor(saveTextColor);
            binding.createReminderButton.setTextColor(saveTextColor);

            // background of the create button
            binding.createReminderButton.setBackgroundResource(R.drawable.cdo_rounded_corners_btn);
            gradientDrawable = ((GradientDrawable) (binding.createReminderButton).getBackground());
            gradientDrawable.setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getAccentColor(context));
            binding.createReminderButton.setBackgroundDrawable(gradientDrawable);

            // Returning false in every path lets the EditText still handle the touch itself, so
            // focus and cursor placement keep working.
            binding.reminderTitleEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CalldoradoApplication.getInstance(context).getConfigs().registerUserInteraction();

                    // With the keyboard config on and an empty title, the touch only requests the
                    // keyboard and skips the clear check.
                    if (KeyboardConfig.isKeyboardEnabled(context)
                            && TextUtils.isEmpty(binding.reminderTitleEditText.getText().toString())) {
                        DebugLog.debug(TAG, "onTouch: Getting focus");
                        getKeyboard();
                        return false;
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap released in the rightmost 40dp, where the clear icon sits, empties
                        // the title. For example, with a 600px field and 2x density, 40dp is 80px,
                        // so x >= 520 clears it.
                        if (!TextUtils.isEmpty(binding.reminderTitleEditText.getText().toString()) && event.getX() >= (binding.reminderTitleEditText.getWidth() - CustomizationUtil.dpToPx(context, 40))) {
                            binding.reminderTitleEditText.setText("");
                        }
                    }
                    return false;
                }

            });

            binding.reminderTitleEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    DebugLog.debug(TAG, "onTextChanged: ");

                    // Non-empty text shows a tinted clear icon and swaps the edit icon to its
                    // full-opacity copy. Empty text restores the faded edit icon and hides the
                    // clear icon.
                    if (charSequence != null && charSequence.length() > 0) {
                        binding.clearTextIcon.setVisibility(View.VISIBLE);
                        Drawable xMark = AppCompatResources.getDrawable(context, R.drawable.ic_clear_text);
                        xMark = DrawableCompat.wrap(xMark);
                        DrawableCompat.setTint(xMark, customization.getMainTextColor());
                        binding.clearTextIcon.setImageDrawable(xMark);
                        binding.editIcon.setBackgroundDrawable(tintedEditDrawable);

                    } else if (charSequence != null && charSequence.length() == 0) {
                        binding.editIcon.setBackgroundDrawable(editDrawable);
                        binding.clearTextIcon.setVisibility(View.INVISIBLE);

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            layoutManager = new LinearLayoutManager(context);
            binding.remindersRecyclerView.setLayoutManager(layoutManager);

            adapter = new ReminderPageAdapter(context, reminderList, new ReminderPageAdapter.OnItemActionListener() {
                @Override
                public void onDeleteClicked(int position) {
                    ReminderItem item = reminderList.get(position);

                    // The item is marked first so the deferred check below can tell whether it is
                    // still pending cancellation.
                    item.markNotified();
                    // Each delete posts its own deferred cancel, so deleting a second reminder
                    // within the delay still cancels the first one's alarm.
                    removeRunnable = () -> {
                        cancelIfNotified(item);
                    };


                    handler = new Handler();

                    // The alarm is cancelled 5.1 seconds later, and only if the item is still
                    // marked notified then. The row itself is removed from the list and adapter
                    // right away.
                    handler.postDelayed(removeRunnable, 5100);
                    reminderList.removeAt(position);
                    adapter.notifyItemRemoved(position);
                }
                private void cancelIfNotified(ReminderItem item){
                    if (item.isNotified()) {
                        cancelAlarm(item);
                    }
                }
                @Override
                public void onItemClicked(int position) {
                    isEditing = true;

                    editingReminder = reminderList.get(position);
                    // Loads the reminder into the editor. showCreateNewUi then sets the date
                    // picker again from editingReminder.getTime(), so both writes agree.
                    calendar.setTimeInMillis(editingReminder.getTime());
                    DebugLog.debug(TAG, "onEditClicked: " + editingReminder.getTime());

                    binding.datePicker.setDate(editingReminder.getTime());
                    binding.reminderTitleEditText.setText(editingReminder.getTitle());
                    try {
                        // If the stored color is not in the palette, indexOfColor returns -1 and
                        // get throws. That is logged, and selectedColorBox keeps whatever box it
                        // held before.
                        selectedColorBox = colorBoxes.get(indexOfColor(editingReminder.getColor()));
                    } catch (Exception ex) {
                        DebugLog.debug(TAG, "setupRecyclerView: " + ex.getMessage());
                    }
                    showCreateNewUi();
                }
            });

            binding.remindersRecyclerView.setAdapter(adapter);

            // The max height differs between the aftercall screen and other hosts. The units are
            // whatever setMaxHeight on this RecyclerView uses.
            if (isAftercall) {
                binding.remindersRecyclerView.setMaxHeight(10000);
            } else {
                binding.remindersRecyclerView.setMaxHeight(100);
            }

            // Hides the list only when it is empty at inflation time; nothing here shows it again
            // after the first add.
            if (adapter.getItemCount() == 0) {
                binding.remindersRecyclerView.setVisibility(View.GONE);
            }

            binding.remindersRecyclerView.addItemDecoration(new SpacingItemDecoration(CustomizationUtil.dpToPx(8, context)));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.remindersRecyclerView.setEdgeEffectFactory(new CdoEdgeEffectFactory());
            }

            binding.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEditing) {
                        isEditing = false;
                        // Copies the editor values into the existing item, then replaces it at its
                        // current index so ReminderList and the adapter both reflect the change.
                        editingReminder.setTime(binding.datePicker.getDate());
                        DebugLog.debug(TAG, "onClick: " + binding.datePicker.getDate());
                        editingReminder.setColor(colors[colorBoxes.indexOf(selectedColorBox)]);
                        editingReminder.setTitle(binding.reminderTitleEditText.getText().toString());

                        reminderList.replaceAt(reminderList.indexOf(editingReminder), editingReminder);
                        adapter.notifyItemChanged(reminderList.indexOf(editingReminder));

                        // Cancel then schedule under the same reminder id, so the alarm moves to
                        // the new time and title instead of a second one being added.
                        cancelAlarm(editingReminder);
                        scheduleAlarm(editingReminder);
                        // These must come after the update, because both clear editingReminder.
                        resetNewReminderLayout();
                        showRemindersUi();

                    } else {
                        DebugLog.debug(TAG, "Clicked on Reminder???");
                        saveNewReminder();
                        resetNewReminderLayout();
                        showRemindersUi();
                        if (isAftercall) {
                            hideKeyboard();
                        }
                    }

                    try {
                        // Hides the soft keyboard after either branch. Failures are only logged so
                        // the save itself still completes.
                        IMM.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                    } catch (Exception ex) {
                        DebugLog.debug(TAG, "onClick: " + ex.getMessage());
                    }
                }
            });


            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAftercall) {
                        StatsReceiver.broadcastStats(context, "aftercall_click_reminder_cancel");
                    }
                    try {
                        IMM.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                    }catch (Exception e) {
                        DebugLog.debug(TAG, "onClick: " + e.getMessage());
                    }
                    isEditing = false;
                    resetNewReminderLayout();
                    showRemindersUi();
                    if (isAftercall) {
                        hideKeyboard();
                    }
                }
            });

            // Cleared before adding so a re-inflation does not keep boxes from the previous
            // layout. The add order defines the index used against colors.
            colorBoxes.clear();
            colorBoxes.add(binding.colorBox1);
            colorBoxes.add(binding.colorBox2);
            colorBoxes.add(binding.colorBox3);
            colorBoxes.add(binding.colorBox4);
            colorBoxes.add(binding.colorBox5);
            colorBoxes.add(binding.colorBox6);
            colorBoxes.add(binding.colorBox7);

            binding.createReminderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new reminder always starts with the first color selected.
                    selectedColorBox = colorBoxes.get(0);
                    showCreateNewUi();
                    if (isAftercall) {
                        StatsReceiver.sendStat(context, "ac_reminder_create");
                    }

                }
            });

            // Removing the transformation method shows the label as given rather than in the
            // button's default all-caps style.
            binding.createReminderButton.setTransformationMethod(null);

            // Keeps calendar in step with the picker; the saved time itself is read from
            // datePicker.getDate().
            binding.datePicker.setOnDateChangeListener((l) -> {
                setCalendarTime(l);

            });

            // editDrawable is tinted in place, then a separate tinted copy is made. The original
            // is faded to alpha 95 for the empty state, and the copy stays fully opaque for the
            // typed state.
            editDrawable = AppCompatResources.getDrawable(context, R.drawable.cdo_ic_edit);
            ViewUtil.tintDrawable(editDrawable, customization.getMainTextColor());
            tintedEditDrawable = ViewUtil.createTintedDrawable(editDrawable, customization.getMainTextColor());
            editDrawable.setAlpha(95);
            tintedEditDrawable.setAlpha(255);
            binding.editIcon.setBackgroundDrawable(editDrawable);

            // Sets the editor defaults so the first open of the create form starts clean.
            resetNewReminderLayout();
        }
        // Runs on every call, including cached ones, so the aftercall host always gets the tall
        // list even if the view was first built elsewhere.
        if (isAftercall) {
            binding.remindersRecyclerView.setMaxHeight(10000);
            rootLayout.invalidate();
        }
        return rootLayout;
    }

    /**
     * Clears the editor: empty title, date 30 minutes ahead, fresh calendar. It unchecks the
     * selected box but keeps the reference, so colorClickListener still has a box to uncheck.
     */
    private void resetNewReminderLayout() {

        DebugLog.debug(TAG, "resetNewReminderLayout: ");

        binding.reminderTitleEditText.setText("");
        editingReminder = null;
        binding.datePicker.setDate(System.currentTimeMillis() + 30 * 60 * 1000); // 30 mins from now
        calendar = Calendar.getInstance();

        if (selectedColorBox != null) {
            selectedColorBox.setChecked(false);
        }

    }


    @Override
    public Drawable getIcon() {
        return AppCompatResources.getDrawable(context, R.drawable.cdo_ic_reminder);
    }

    @Override
    public boolean isActionTab() {
        return false;
    }

    private void setCalendarTime(long time) {
        calendar.setTimeInMillis(time);
    }

    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Assumes selectedColorBox is set, which the create button and item click do before
            // the editor is shown. Only one box stays checked at a time.
            selectedColorBox.setChecked(false);
            selectedColorBox = (RoundedCheckBox) v;
            selectedColorBox.setChecked(true);
        }
    };

    /**
     * Restyles every color box each time the editor opens, drawing each one inverted with a 2dp
     * stroke and its palette color at 90% inner size.
     */
    private void showCreateNewUi() {
        DebugLog.debug(TAG, "showCreateNewUi");
        binding.datePicker.setVisibility(View.VISIBLE);
        binding.reminderTitleEditText.setVisibility(View.VISIBLE);
        binding.remindersListLayout.setVisibility(View.GONE);
        binding.newReminderLayout.setVisibility(View.VISIBLE);
        binding.saveButton.setVisibility(View.VISIBLE);
        binding.cancelButton.setVisibility(View.VISIBLE);
        binding.saveButton.setText(ButtonLabels.getInstance(context).saveLabel);
        for (RoundedCheckBox b : colorBoxes) {
            b.setInverted(true);
            b.setStrokeWidth(CustomizationUtil.dpToPx(context, 2));
            b.setInnerSizeFactor(0.90f);
            b.setInnerColor(colors[colorBoxes.indexOf(b)]);
            b.setStrokeColor(customization.getMainTextColor());
            b.setOnClickListener(colorClickListener);
        }
        if (selectedColorBox != null) {
            DebugLog.debug(TAG, "showCreateNewUi: selectedColor!=null");
            selectedColorBox.setChecked(true);
        }

        // When editing, the picker shows the reminder's time and the early return skips the
        // default. A new reminder defaults to now plus 1,800,000 ms.
        if (editingReminder != null) {
            binding.datePicker.setDate(editingReminder.getTime());
            return;
        }
        binding.datePicker.setDate(System.currentTimeMillis() + 30 * 60 * 1000); // 30 mins from now

    }

    /**
     * Returns to list state and drops any edit session by nulling editingReminder.
     */
    private void showRemindersUi() {

        DebugLog.debug(TAG, "showRemindersUi");
        editingReminder = null;
        binding.reminderTitleEditText.setVisibility(View.GONE);
        binding.remindersListLayout.setVisibility(View.VISIBLE);
        binding.newReminderLayout.setVisibility(View.GONE);
        binding.saveButton.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.datePicker.setVisibility(View.GONE);
    }

    private void saveNewReminder() {
        // An empty title is replaced with the default label before the item is built, so saved
        // reminders always have a title.
        if (TextUtils.isEmpty(binding.reminderTitleEditText.getText().toString())) {//set default title, if empty
            binding.reminderTitleEditText.setText(ButtonLabels.getInstance(context).defaultReminderTitle);
        }
        if (selectedColorBox == null) //default to the first color
            selectedColorBox = colorBoxes.get(0);
        DebugLog.debug(TAG, "saveNewReminder: " + binding.datePicker.getDate());
        ReminderItem reminder = new ReminderItem(binding.reminderTitleEditText.getText().toString(),
                binding.datePicker.getDate(),
                colors[colorBoxes.indexOf(selectedColorBox)], generateUniqueId());

        adapter.addItem(reminder);
        // Scrolls to position 0 so the list is shown from its first item after the add.
        binding.remindersRecyclerView.scrollToPosition(0);
        scheduleAlarm(reminder);

    }

    /**
     * Draws random ids in [0, 100000) until none matches an id already in the adapter. The id
     * doubles as the PendingIntent request code, so each reminder gets its own alarm.
     */
    private int generateUniqueId() {
        while (true) {
            Random rand = new Random();
            int id = rand.nextInt(100000);
            boolean unique = true;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemAtPosition(i) != null && adapter.getItemAtPosition(i).getReminderId() == id) {
                    unique = false;
                }
            }
            if (unique) {
                return id;
            }
        }
    }

    /**
     * The title and id travel as extras for ReminderBroadcastReceiver. FLAG_UPDATE_CURRENT
     * replaces the extras of an existing PendingIntent with the same id, and FLAG_IMMUTABLE is
     * required for PendingIntents on newer Android versions.
     */
    private void scheduleAlarm(ReminderItem item) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.putExtra("reminder_content", item.getTitle());
        intent.putExtra("reminder_id", item.getReminderId());
        PendingIntent intent1 = PendingIntent.getBroadcast(context,
                item.getReminderId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On API 23 and up, setAndAllowWhileIdle lets the RTC_WAKEUP alarm fire during Doze; older
        // versions use plain set.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, item.getTime(), intent1);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, item.getTime(), intent1);
    }

    /**
     * Extras are not part of PendingIntent matching, so the same receiver component and reminder
     * id as request code find the alarm scheduled by scheduleAlarm.
     */
    private void cancelAlarm(ReminderItem item) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        PendingIntent intent1 = PendingIntent.getBroadcast(context,
                item.getReminderId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(intent1);
    }

    /**
     * Linear search over the seven palette entries; returns -1 for a color not in the palette.
     */
    private static int indexOfColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    private void hideKeyboard() {
        // Uses the application context's input method service and the root layout's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.reminderRootLayout.getWindowToken(), 0);
    }

    @Override
    public void aftercallDestroyed() {
        DebugLog.debug(TAG, "aftercallDestroyed: ");
        super.aftercallDestroyed();
        // Clearing the static cache forces getRootView to inflate and rewire everything on its
        // next call.
        rootLayout = null;
    }

    @Override
    public void onDarkModeChanged(boolean isDarkMode) {
        super.onDarkModeChanged(isDarkMode);

        // Dropping the cached layout makes the next getRootView rebuild the view with the current
        // color customization for the new mode.
        rootLayout = null;
    }
}
