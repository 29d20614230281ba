package com.calldorado.network.db;

import android.content.Context;
import android.content.SharedPreferences;

import ad.mopub.CustomAdReporting;
import ad.mopub.EventStatus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The store of ad reports waiting to be sent, kept as JSON in the preferences file
 * "custom_reporting". Each report gets a row id when it is added.
 */
public class CustomReportingUtils {
    private static final String PREFS = "custom_reporting";
    private static final Gson gson = new Gson();

    private static synchronized List<CustomAdReporting> load(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reports", "[]");
        List<CustomAdReporting> reports = gson.fromJson(json, new TypeToken<List<CustomAdReporting>>() { }.getType());
        return reports == null ? new ArrayList<>() : reports;
    }

    private static synchronized void store(Context context, List<CustomAdReporting> reports) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("reports", gson.toJson(reports)).putInt("nextId", nextId(context, reports)).commit();
    }

    private static int nextId(Context context, List<CustomAdReporting> reports) {
        int next = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("nextId", 1);
        for (CustomAdReporting r : reports) {
            if (r.getRowId() != null && r.getRowId() >= next) {
                next = r.getRowId() + 1;
            }
        }
        return next;
    }

    public static synchronized void addReport(Context context, CustomAdReporting report) {
        List<CustomAdReporting> reports = load(context);
        report.setRowId(nextId(context, reports));
        reports.add(report);
        store(context, reports);
    }

    /** Every stored report, in the order they were added. */
    public static synchronized List<CustomAdReporting> getAll(Context context) {
        return load(context);
    }

    /** The reports waiting to be sent: those not in dispatch or sent. */
    public static synchronized CustomReportingList getReports(Context context) {
        CustomReportingList pending = new CustomReportingList();
        for (CustomAdReporting report : load(context)) {
            if (report.getEventStatus() == EventStatus.AVAILABLE) {
                pending.add(report);
            }
        }
        return pending;
    }

    public static synchronized void removeReports(Context context, CustomReportingList sent) {
        List<CustomAdReporting> reports = load(context);
        Iterator<CustomAdReporting> it = reports.iterator();
        while (it.hasNext()) {
            Integer id = it.next().getRowId();
            for (CustomAdReporting r : sent) {
                if (id != null && id.equals(r.getRowId())) {
                    it.remove();
                    break;
                }
            }
        }
        store(context, reports);
    }

    /** Writes the given reports' status back to the store. */
    static synchronized void update(Context context, CustomReportingList changed) {
        List<CustomAdReporting> reports = load(context);
        for (CustomAdReporting stored : reports) {
            for (CustomAdReporting r : changed) {
                if (stored.getRowId() != null && stored.getRowId().equals(r.getRowId())) {
                    stored.setEventStatus(r.getEventStatus());
                }
            }
        }
        store(context, reports);
    }
}
