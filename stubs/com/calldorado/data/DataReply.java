/*
 * Stand-in for the caller-ID SDK's data sync reply (com.calldorado.data.DataReply), which no registry serves.
 */
package com.calldorado.data;

public class DataReply {
    private final String delayDays;

    public DataReply(String delayDays) {
        this.delayDays = delayDays;
    }

    public String getDelayDays() {
        return delayDays;
    }
}
