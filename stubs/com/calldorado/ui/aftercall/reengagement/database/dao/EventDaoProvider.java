/*
 * Stand-in for the caller-ID SDK's re-engagement database (com.calldorado.ui.aftercall.reengagement.database.dao.EventDaoProvider),
 * which no registry serves. The events are kept in memory.
 */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventDaoProvider {
    private static final EventDaoProvider instance = new EventDaoProvider();
    public final List<EventModel> events = new ArrayList<>();

    public static EventDaoProvider getInstance(Context context) {
        return instance;
    }

    public void insert(EventModel event) {
        events.add(event);
    }
}
