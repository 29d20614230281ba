/*
 * Stand-in for the data-binding class of layout cdo_viewpage_reminder
 * (com.calldorado.android.databinding.CdoViewpageReminderBinding), which Android's data-binding
 * compiler would generate and no registry here serves: the reminder page's views.
 */
package com.calldorado.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calldorado.android.R;
import com.calldorado.ui.views.BorderButton;
import com.calldorado.ui.views.DateTimePicker;
import com.calldorado.ui.views.MaxHeightRecyclerView;
import com.calldorado.ui.views.checkbox.RoundedCheckBox;

public class CdoViewpageReminderBinding extends ViewDataBinding {
    public final ConstraintLayout reminderRootLayout;
    public final Button createReminderButton, saveButton;
    public final BorderButton cancelButton;
    public final EditText reminderTitleEditText;
    public final ImageView clearTextIcon;
    public final View editIcon;
    public final MaxHeightRecyclerView remindersRecyclerView;
    public final DateTimePicker datePicker;
    public final LinearLayout remindersListLayout, newReminderLayout;
    public final RoundedCheckBox colorBox1, colorBox2, colorBox3, colorBox4, colorBox5, colorBox6, colorBox7;

    public CdoViewpageReminderBinding(View root) {
        super(root);
        reminderRootLayout = (ConstraintLayout) root;
        createReminderButton = root.findViewById(R.id.create_reminder_button);
        saveButton = root.findViewById(R.id.save_button);
        cancelButton = root.findViewById(R.id.cancel_button);
        reminderTitleEditText = root.findViewById(R.id.reminder_title_edit_text);
        clearTextIcon = root.findViewById(R.id.clear_text_icon);
        editIcon = root.findViewById(R.id.edit_icon);
        remindersRecyclerView = root.findViewById(R.id.reminders_recycler_view);
        datePicker = root.findViewById(R.id.date_picker);
        remindersListLayout = root.findViewById(R.id.reminders_list_layout);
        newReminderLayout = root.findViewById(R.id.new_reminder_layout);
        colorBox1 = root.findViewById(R.id.color_box1);
        colorBox2 = root.findViewById(R.id.color_box2);
        colorBox3 = root.findViewById(R.id.color_box3);
        colorBox4 = root.findViewById(R.id.color_box4);
        colorBox5 = root.findViewById(R.id.color_box5);
        colorBox6 = root.findViewById(R.id.color_box6);
        colorBox7 = root.findViewById(R.id.color_box7);
    }
}
