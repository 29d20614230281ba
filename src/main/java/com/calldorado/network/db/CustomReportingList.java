package com.calldorado.network.db;

import android.content.Context;

import ad.mopub.CustomAdReporting;
import ad.mopub.EventStatus;

import java.util.ArrayList;

/**
 * Reports taken out of the store together; their status changes are written back to it.
 */
public class CustomReportingList extends ArrayList<CustomAdReporting> {

    public void setStatus(Context context, EventStatus status) {
        for (CustomAdReporting report : this) {
            report.setEventStatus(status);
        }
        CustomReportingUtils.update(context, this);
    }
}
