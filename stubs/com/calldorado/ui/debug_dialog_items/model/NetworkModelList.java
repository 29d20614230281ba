/*
 * Stand-in for the caller-ID SDK's debug log of network calls
 * (com.calldorado.ui.debug_dialog_items.model.NetworkModelList), which no registry serves.
 */
package com.calldorado.ui.debug_dialog_items.model;

import java.util.ArrayList;

public class NetworkModelList extends ArrayList<NetworkModelList.NetworkModel> {
    public static class NetworkModel {
        private final String callback, networkInfo, additionalInfo, time;

        public NetworkModel(String callback, String networkInfo, String additionalInfo, String time) {
            this.callback = callback;
            this.networkInfo = networkInfo;
            this.additionalInfo = additionalInfo;
            this.time = time;
        }

        public String getCallback() { return callback; }
        public String getNetworkInfo() { return networkInfo; }
        public String getAdditionalInfo() { return additionalInfo; }
        public String getTime() { return time; }
    }
}
