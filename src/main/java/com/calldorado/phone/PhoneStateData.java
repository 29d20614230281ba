/*
 * Keeps the state of the current or last phone call in memory and mirrors most of it into the
 * "PhoneState" shared preferences file, so a new instance built from a context picks up the stored
 * values. Each setter updates its field, writes it through putPreference and then tells the single
 * registered PhoneStateDataListener, passing this whole object. setPhoneState also notifies a list
 * of per-call PhoneStateListeners, and setHangupTime empties that list at the end of a call.
 * toString and fromString form a text round trip whose parser depends on the exact field order and
 * labels that toString writes.
 */
package com.calldorado.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ad.mopub.DebugLog;

import com.calldorado.Calldorado;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneStateData {
    public static final String TAG = PhoneStateData.class.getSimpleName();
    /**
     * Only used in toString, where the formatter object itself is printed as the first field;
     * fromString does not read that field.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public boolean incomingCall; // false, if last call was outgoing
    public int phoneState;
    public String phoneNumber;
    public boolean lastCallSuccessful;
    public boolean blocked; // True, if the incoming call was blocked
    public boolean mutePressed = false;
    /**
     * Unlike most fields, active, tracking and numberFixed live only in memory and start false in
     * every new instance.
     */
    public boolean active;
    /**
     * One-shot callback waiting for a non-empty number; setPhoneNumber or setPhoneReadyCallback
     * fires it and then clears it.
     */
    public Calldorado.OnPhoneReadyCallback readyCallback;
    public long currentCallLength; // In seconds
    public long callInitiatedTime; // Most recent
    public long previousCallInitiatedTime; // Second most recent
    public PhoneStateDataListener stateListener;
    /**
     * Listeners for raw state changes during one call; setHangupTime clears this list, so they
     * must be added again for each call.
     */
    public List<PhoneStateListener> phoneStateListeners = new ArrayList<>();
    public long hangupTime; // Time in millis
    public String formattedNumber;
    public SharedPreferences prefs;
    /**
     * Wall-clock millis of the last real change of phoneState, zero until one has been recorded.
     */
    public long phoneStateTime = 0L;
    public boolean tracking; // True while the call log is followed for this call
    public boolean numberFixed; // True when the number must not be replaced by a later broadcast

    /**
     * Loads the phone state from the phone state shared preference
     */
    public PhoneStateData(Context context) {
        //# pull phone state from shared preference

        DebugLog.debug(TAG, "new Phone state ... reading from shared preferences first ...");

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("PhoneState", 0);

        // Each field falls back to a default when its key is missing, so a first run starts with
        // state 0, an empty number and zero times.
        incomingCall = prefs.getBoolean("mIsIncoming", false);
        // Resets the stored blocked flag before reading it back; apply updates the in-memory
        // preferences at once, so blocked is false after every construction even though the disk
        // write finishes later.
        prefs.edit().putBoolean("blocked", false).apply();
        blocked = prefs.getBoolean("blocked", false);
        phoneState = prefs.getInt("mPhoneState", 0);
        phoneNumber = prefs.getString("phoneNumber", "");
        // formattedNumber falls back to the just-loaded raw number, and previousCallInitiatedTime
        // falls back to the latest initiation time, when their keys were never written.
        formattedNumber = prefs.getString("formattedNumber", phoneNumber);
        lastCallSuccessful = prefs.getBoolean("mIsTheLastCallSuccessful", false);
        currentCallLength = prefs.getLong("mLastCallLength", 0);
        callInitiatedTime = prefs.getLong("mTimeWhenCallWasInitiated", 0);
        previousCallInitiatedTime = prefs.getLong("mPreviousTimeWhenCallWasInitiated", callInitiatedTime);

        // These three use the field initializers as defaults, so missing keys give false and zero.
        mutePressed = prefs.getBoolean("isMutePressed", mutePressed);
        hangupTime = prefs.getLong("timeAtHangup", hangupTime);
        phoneStateTime = prefs.getLong("phoneStateTime", phoneStateTime);
    }

    /**
     * Registering calls the listener at once with the current data, so the observer does not wait
     * for the next change; passing null just stops notifications.
     */
    public final void setStateListener(PhoneStateDataListener listener) {
        stateListener = listener;

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    public final boolean isMutePressed() {
        return mutePressed;
    }

    public final boolean isTracking() {
        return tracking;
    }

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public final boolean isNumberFixed() {
        return numberFixed;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setMutePressed(boolean mutePressed) {
        this.mutePressed = mutePressed;
        putPreference("isMutePressed", mutePressed);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    /**
     * The setter and getter of lastCallSuccessful are synchronized on this instance, unlike the
     * other accessors.
     */
    public final synchronized void setLastCallSuccessful(boolean lastCallSuccessful) {


        this.lastCallSuccessful = lastCallSuccessful;
        putPreference("mIsTheLastCallSuccessful", lastCallSuccessful);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    public final long getPhoneStateTime() {
        return phoneStateTime;
    }

    /**
     * @return the time stored at hangup
     */
    public final long getHangupTime() {
        return hangupTime;
    }

    /**
     * @return the formatted phone number
     */
    public final String getFormattedNumber() {
        return formattedNumber;
    }

    /**
     * ########################################
     * Getters and setters
     * ########################################
     */

    public final synchronized boolean isLastCallSuccessful() {
        return lastCallSuccessful;
    }

    public final int getPhoneState() {
        return phoneState;
    }

    public final long getCurrentCallLength() {
        DebugLog.debug(TAG, "getCurrentCallLength: " + currentCallLength);

        return currentCallLength;
    }

    public final boolean isBlocked() {
        return blocked;
    }

    @Override
    public String toString() {
        // The labels, their order and the state words written here are exactly what fromString
        // parses by fixed offsets, so renaming, adding or reordering fields changes what it reads.
        // Any state other than the three TelephonyManager constants prints as "unknown".
        return "PhoneStateData{" +
                "sdf=" + timeFormat +
                ", incomingCall=" + incomingCall +
                ", phoneState=" + (
                phoneState == TelephonyManager.CALL_STATE_OFFHOOK ?
                        "offhook" :
                        (phoneState == TelephonyManager.CALL_STATE_RINGING ?
                                "ringing" :
                                (phoneState == TelephonyManager.CALL_STATE_IDLE ?
                                        "idle" : "unknown"
                                )
                        )
        ) +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", currentCallCompleted=" + lastCallSuccessful +
                ", blocked=" + blocked +
                ", currentCallLength=" + currentCallLength +
                ", timeWhenCallWasInitiated=" + callInitiatedTime +
                ", timeWhenPreviousCallWasInitiated=" + previousCallInitiatedTime +
                ", isMutePressed=" + mutePressed +
                ", timeAtHangup=" + hangupTime +
                ", formattedNumber='" + formattedNumber + '\'' +
                ", phoneStateSharedPreference=" + prefs +
                '}';
    }

    public final void setBlocked(boolean value) {
        DebugLog.debug(TAG, "setBlocked()   blocked = " + value);


        this.blocked = value;
        putPreference("blocked", value);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    public final void setIncomingCall(boolean value) {
        DebugLog.debug(TAG, "setIncomingCall()     mIsIncoming = " + value);

        this.incomingCall = value;
        putPreference("mIsIncoming", value);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    public final void setActive(boolean value) {
        this.active = value;
        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    public final long getCallInitiatedTime() {
        return callInitiatedTime;
    }

    /**
     * Takes milliseconds and stores whole seconds, truncating, and anything below one second,
     * including negative input, becomes 0: 2500 becomes 2, 999 becomes 0.
     */
    public final void setCurrentCallLength(long length) {
        long seconds = length >= 1000 ? length / 1000 : 0; // In Seconds
        DebugLog.debug(TAG, "setCurrentCallLength: " + length + ", in seconds " + seconds);

        this.currentCallLength = seconds;
        // The long is boxed to Long, so putPreference stores it with putLong, which matches the
        // getLong read in the constructor.
        putPreference("mLastCallLength", seconds);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    public final boolean isIncomingCall() {
        return incomingCall;
    }

    /**
     * Trims the number and turns null into an empty string, so phoneNumber is never null after
     * this call.
     */
    public final void setPhoneNumber(String number) {
        DebugLog.debug(TAG, "setPhoneNumber()    number = " + number);

        phoneNumber = number != null ?
                number.trim() :
                "";

        // The ready callback fires only once, for the first non-empty number, and is then dropped;
        // an empty number leaves it waiting.
        if (readyCallback != null) {
            if (phoneNumber.length() > 0) {
                readyCallback.onPhoneReady(phoneNumber);
                this.readyCallback = null;
            }
        }

        putPreference("phoneNumber", phoneNumber);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    /**
     * Shifts the old initiation time into previousCallInitiatedTime before storing the new one, so
     * calling this twice with the same value makes both equal.
     */
    public final void setCallInitiatedTime(long value) {
        DebugLog.debug(TAG, "setTimeWhenCallWasInitiated()    mTimeWhenCallWasInitiated = " + value);

        previousCallInitiatedTime = callInitiatedTime;
        callInitiatedTime = value;
        putPreference("mTimeWhenCallWasInitiated", callInitiatedTime);
        putPreference("mPreviousTimeWhenCallWasInitiated", previousCallInitiatedTime);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    /**
     * The raw state is persisted on every call, but the change time and the per-call listeners
     * react only when the value differs from the current one; the state listener is notified
     * either way.
     */
    public final void setPhoneState(int state) {

        putPreference("mPhoneState", state);

        if (phoneState != state) {
            phoneStateTime = System.currentTimeMillis();
            putPreference("phoneStateTime", phoneStateTime);
            phoneState = state;

            for (PhoneStateListener i : phoneStateListeners) {
                DebugLog.debug(TAG, "setPhoneState: notify");
                i.onPhoneStateChanged(state);
            }


        }
        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    /**
     * Ends a call: besides storing the hangup time, it drops every per-call PhoneStateListener, so
     * later state changes reach none of them until new ones are added.
     */
    public final void setHangupTime(long timeInMillis) {
        hangupTime = timeInMillis;
        putPreference("timeAtHangup", timeInMillis);
        phoneStateListeners.clear();

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    /**
     * The listener is called with the current state before it joins the list, so it sees the state
     * it was added in and then each later change.
     */
    public final void addPhoneStateListener(PhoneStateListener listener) {

        listener.onPhoneStateChanged(this.phoneState);
        phoneStateListeners.add(listener);

    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * If a non-empty number is already known, the callback runs at once and is not kept; otherwise
     * it waits for setPhoneNumber. Only one pending callback is held, so a second call replaces
     * the first.
     */
    public final void setPhoneReadyCallback(Calldorado.OnPhoneReadyCallback c) {
        if (phoneNumber != null && phoneNumber.length() > 0) {
            // Data were already available.
            c.onPhoneReady(phoneNumber);
            readyCallback = null;
        } else {
            // Data must be set later.
            readyCallback = c;
        }

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    /**
     * Puts a preference into the phone state SharedPreferences file.
     */
    public final void putPreference(String key, Object value) {
        SharedPreferences.Editor editor;
        editor = prefs.edit();

        // Only Integer, String, Boolean, Long and Float are written; any other type, including
        // null, writes nothing but still commits an empty edit.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        }

        // commit writes synchronously and blocks until the write ends, unlike the apply used in
        // the constructor.
        editor.commit();
    }

    public final void setFormattedNumber(String fNumber) {
        DebugLog.debug(TAG, "setFormattedNumber()     fNumber = " + fNumber);

        // Null and empty input both become an empty string.
        this.formattedNumber = TextUtils.isEmpty(fNumber) ? "" : fNumber;
        putPreference("formattedNumber", formattedNumber);

        if (stateListener != null) {
            stateListener.onPhoneStateDataChanged(this);
        }
    }

    /**
     * Rebuilds an instance from toString output: it starts from the stored preferences and then
     * applies each parsed field through its normal setter, so every parsed value is also written
     * back to the preferences.
     */
    public static PhoneStateData fromString(String string, Context context) {
        PhoneStateData pData = new PhoneStateData(context);
        DebugLog.debug(TAG, " Before: " + string);
        try {
            // Cuts the 14-character class name off the front and the closing brace off the end,
            // then splits on ", ", so the layout relies on no value containing ", ".
            string = string.substring(14, string.length() - 1);
            String[] stringArray = string.split(", ");

            // Each substring offset is the length of the label written by toString; for example
            // "incomingCall=" is 13 characters. Element 0, the formatter, is not read.
            String incomingCall = stringArray[1].substring(13);
            pData.setIncomingCall(incomingCall.equals("true"));

            String phoneState = stringArray[2].substring(11);
            // A state word other than the three known ones leaves -1, which is then stored as the
            // phone state.
            int iPhoneState = -1;

            if (phoneState.equals("offhook")) {
                iPhoneState = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (phoneState.equals("ringing")) {
                iPhoneState = TelephonyManager.CALL_STATE_RINGING;
            } else if (phoneState.equals("idle")) {
                iPhoneState = TelephonyManager.CALL_STATE_IDLE;
            }

            pData.setPhoneState(iPhoneState);

            // The label "phoneNumber='" is 13 characters, and the trailing quote is cut off the
            // end.
            String phoneNumber = stringArray[3].substring(13, stringArray[3].length() - 1);
            pData.setPhoneNumber(phoneNumber);

            String lastCallCompleted = stringArray[4].substring(21);
            pData.setLastCallSuccessful(lastCallCompleted.equals("true"));

            String blocked = stringArray[5].substring(8);
            pData.setBlocked(blocked.equals("true"));

            String currentCallLength = stringArray[6].substring(18);
            // toString prints seconds and the setter divides by 1000, so the value is multiplied
            // back: "45" becomes 45000 ms and then 45 s again.
            pData.setCurrentCallLength(Long.valueOf(currentCallLength) * 1000);

            String timeWhenCallWasInitiated = stringArray[7].substring(25);
            // Element 8, the previous initiation time, is not parsed; setCallInitiatedTime fills
            // it from the time loaded by the constructor instead.
            pData.setCallInitiatedTime(Long.valueOf(timeWhenCallWasInitiated));

            String isMutePressed = stringArray[9].substring(14);
            pData.setMutePressed(isMutePressed.equals("true"));

            String hangUpTime = stringArray[10].substring(13);
            // This also clears the per-call listener list, which is empty on a fresh instance
            // anyway.
            pData.setHangupTime(Long.valueOf(hangUpTime));

            String formattedNumber = stringArray[11].substring(17, stringArray[11].length() - 1);
            pData.setFormattedNumber(formattedNumber);


        } catch (Exception e) {
            // Any parse failure, such as a short array or a non-numeric length, stops parsing
            // silently; fields already set keep their parsed values, and the rest keep the values
            // loaded from preferences.
            DebugLog.debug(TAG, "fromString: " + e);
        }
        DebugLog.debug(TAG, " After: " + pData.toString());

        return pData;
    }

    /**
     * This interface lets an observer object get updates when the phone state is changing.
     * The observer must register by the {@link PhoneStateData#setStateListener(PhoneStateDataListener)} method
     * Note that some of the PhoneStateData's functions will trigger a callback to the
     * onPhoneStateDataChanged callback
     */
    public interface PhoneStateDataListener {
        void onPhoneStateDataChanged(PhoneStateData data);
    }

    /**
     * Per-call observer that receives only the raw TelephonyManager state integer, once on
     * registration and then on each change.
     */
    public interface PhoneStateListener {
        void onPhoneStateChanged(int phoneState);
    }
}
