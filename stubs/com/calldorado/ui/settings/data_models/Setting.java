/*
 * Stand-in for the caller-ID SDK's call-screen setting (com.calldorado.ui.settings.data_models.Setting),
 * which no registry serves: which after-call screens are on, and three client options.
 */
package com.calldorado.ui.settings.data_models;

import java.io.Serializable;

public class Setting implements Serializable {
    private final boolean redial, redialInContacts, missedCall, missedCallInContacts, completedCall,
            completedCallInContacts, unknownCaller, location, tutorials, notifications;

    public Setting(boolean redial, boolean redialInContacts, boolean missedCall, boolean missedCallInContacts,
                   boolean completedCall, boolean completedCallInContacts, boolean unknownCaller,
                   boolean location, boolean tutorials, boolean notifications) {
        this.redial = redial;
        this.redialInContacts = redialInContacts;
        this.missedCall = missedCall;
        this.missedCallInContacts = missedCallInContacts;
        this.completedCall = completedCall;
        this.completedCallInContacts = completedCallInContacts;
        this.unknownCaller = unknownCaller;
        this.location = location;
        this.tutorials = tutorials;
        this.notifications = notifications;
    }

    public boolean isRedial() { return redial; }
    public boolean isRedialInContacts() { return redialInContacts; }
    public boolean isMissedCall() { return missedCall; }
    public boolean isMissedCallInContacts() { return missedCallInContacts; }
    public boolean isCompletedCall() { return completedCall; }
    public boolean isCompletedCallInContacts() { return completedCallInContacts; }
    public boolean isUnknownCaller() { return unknownCaller; }
    public boolean isLocationEnabled() { return location; }
    public boolean isTutorialsEnabled() { return tutorials; }
    public boolean isNotificationsEnabled() { return notifications; }

    // the short names, in the constructor's order
    public boolean l() { return redial; }
    public boolean m() { return redialInContacts; }
    public boolean j() { return missedCall; }
    public boolean k() { return missedCallInContacts; }
    public boolean c() { return completedCall; }
    public boolean d() { return completedCallInContacts; }
    public boolean p() { return unknownCaller; }
    public boolean i() { return location; }
    public boolean o() { return tutorials; }
    public boolean n() { return notifications; }

    /** True when every after-call screen is off. */
    public boolean b() {
        return !redial && !missedCall && !completedCall && !unknownCaller;
    }

    @Override
    public String toString() {
        return "Setting{redial=" + redial + "/" + redialInContacts + ", missed=" + missedCall + "/" + missedCallInContacts
                + ", completed=" + completedCall + "/" + completedCallInContacts + ", unknown=" + unknownCaller
                + ", location=" + location + ", tutorials=" + tutorials + ", notifications=" + notifications + "}";
    }
}
