/*
 * Stand-in for the caller-ID SDK's re-engagement event (com.calldorado.ui.aftercall.reengagement.database.dao.EventModel),
 * which no registry serves.
 */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EventModel {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public enum Screen { COMPLETED, SEARCH, MISSED, REDIAL, AUTOSUGGEST, UNKNOWN }

    public enum EventType { SPAM, PHONECALL }

    public final Screen screen;
    public final EventType type;
    public final String time;
    public final String status;
    public final String phone;

    public EventModel(Screen screen, boolean a, boolean b, boolean c, EventType type, String time, String status, String phone) {
        this.screen = screen;
        this.type = type;
        this.time = time;
        this.status = status;
        this.phone = phone;
    }
}
