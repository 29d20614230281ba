/*
 * Stand-in for the caller-ID SDK's call-log row (com.calldorado.phone.CallLogObject), which no registry serves.
 */
package com.calldorado.phone;

public class CallLogObject {
    private final String number;
    private final long duration;
    private final long date;
    private final int type;

    public CallLogObject(String number, long duration, long date, int type) {
        this.number = number;
        this.duration = duration;
        this.date = date;
        this.type = type;
    }

    public String getNumber() { return number; }
    public long getDuration() { return duration; }
    public long getDate() { return date; }
    public int getType() { return type; }
}
