/*
 * Stand-in for the caller-ID SDK's reminder date-time picker (the view type of the reminder page's
 * picker), which no registry serves: it shows the chosen time; a tap opens the platform's time
 * picker, for the next such time.
 */
package com.calldorado.ui.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;

public class DateTimePicker extends AppCompatTextView {
    public interface OnDateChangeListener {
        void onDateChanged(long millis);
    }

    private long date;
    private OnDateChangeListener listener;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date);
            new TimePickerDialog(context, (p, hour, minute) -> {
                Calendar next = Calendar.getInstance();
                next.set(Calendar.HOUR_OF_DAY, hour);
                next.set(Calendar.MINUTE, minute);
                next.set(Calendar.SECOND, 0);
                if (next.getTimeInMillis() < System.currentTimeMillis()) {
                    next.add(Calendar.DAY_OF_MONTH, 1);
                }
                setDate(next.getTimeInMillis());
                if (listener != null) {
                    listener.onDateChanged(date);
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        });
    }

    public void setDate(long millis) {
        date = millis;
        setText(DateFormat.format("yyyy-MM-dd HH:mm", millis));
    }

    public long getDate() {
        return date;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }
}
