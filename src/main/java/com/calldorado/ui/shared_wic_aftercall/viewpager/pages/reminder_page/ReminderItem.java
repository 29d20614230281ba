package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

/**
 * It is the base item placed inside the RecyclerView. It is used by ReminderPageAdapter
 * and ReminderList.
 */
public final class ReminderItem {
    public String title;
    public long time;
    public int color;
    public int reminderId;
    public boolean notified;

    /**
     * Main constructor.
     *
     * @param title     The title of the Reminder.
     * @param time      The time at which the Reminder time was set.
     * @param color     The color shown for the Reminder.
     * @param reminderId The reminder id of reminder
     */
    public ReminderItem(String title, long time, int color, int reminderId) {
        // notified always starts false.
        this.title = title;
        this.time = time;
        this.color = color;
        this.reminderId = reminderId;
        notified = false;
    }

    public final int getReminderId() {
        return reminderId;
    }

    public final long getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isNotified() {
        return notified;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final int getColor() {
        return color;
    }

    /**
     * Nothing resets notified once it is set. reminderId also has no setter, so it stays fixed
     * from construction.
     */
    public final void markNotified() {
        notified = true;
    }

    @Override
    public final String toString() {
        // The time is printed as the raw long, not as a formatted date.
        return "Title: " + title + ", Color: " + color + ", Date: " + time;
    }
}
