/*
 * Stand-in for the caller-ID SDK's per-process core (com.calldorado.CalldoradoApplication), which no
 * registry serves. It holds the SDK's parts for one application context, keeping their values in
 * memory; it talks to no server.
 */
package com.calldorado;

import android.content.Context;

import ad.mopub.PriorityState;

import com.calldorado.ad.Targeting;
import com.calldorado.configs.Configs;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.wic.WICController;

import java.util.ArrayList;
import java.util.List;

public class CalldoradoApplication {
    private static CalldoradoApplication instance;

    private final Context context;
    private final Configs configs;
    private Targeting targeting;
    private PhoneStateData phoneStateData;
    private final WICController wicController = new WICController();
    private PriorityState priorityState;
    private final SyncManager syncManager = new SyncManager();
    private final ColorCustomization colorCustomization = new ColorCustomization();
    private final List<String> initializedApps = new ArrayList<>();
    private boolean callActive;
    /** The reason given to the last initialize call, or null. */
    public String initializedFrom;

    private CalldoradoApplication(Context context) {
        this.context = context;
        this.configs = new Configs(context);
    }

    /** One instance per application context: a new application (a new test) gets a fresh core. */
    public static synchronized CalldoradoApplication getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new CalldoradoApplication(app);
        }
        return instance;
    }

    /** The core of the running application, for the SDK's context-free accessors. */
    public static synchronized CalldoradoApplication current() {
        return instance;
    }

    /** Starts the SDK: the stand-in marks it initialized and keeps the reason. */
    public static void initialize(Context context, String from) {
        CalldoradoApplication app = getInstance(context);
        app.initializedFrom = from;
        app.configs.getAccountConfig().setSdkInitialized(true);
    }

    public static String getSdkVersion() {
        return "6.4.21";
    }

    /** The real SDK starts its in-call service here; the stand-in only notes that the call is active. */
    public static void sendCallIntent(Context context, String from) {
        getInstance(context).callActive = true;
    }

    public Configs getConfigs() {
        return configs;
    }

    public synchronized Targeting getTargeting() {
        if (targeting == null) {
            targeting = new Targeting(context);
        }
        return targeting;
    }

    public String getEmergencyNumbers(Context context) {
        return "112,911,999,000,110,118,119";
    }

    public void updateState() {
    }

    public WICController getWicController() {
        return wicController;
    }

    public synchronized PhoneStateData getPhoneStateData() {
        if (phoneStateData == null) {
            phoneStateData = new PhoneStateData(context);
        }
        return phoneStateData;
    }

    public void setCallActive(boolean active, String from) {
        callActive = active;
    }

    public boolean isCallActive() {
        return callActive;
    }

    public synchronized PriorityState getPriorityState() {
        if (priorityState == null) {
            priorityState = new PriorityState(context);
        }
        return priorityState;
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    public ColorCustomization getColorCustomization() {
        return colorCustomization;
    }

    /** The last search made by hand: the stand-in searches the current call's number. */
    public LastSearch getLastSearch() {
        return new LastSearch(getPhoneStateData().getPhoneNumber());
    }

    public static class LastSearch {
        private final String query;

        LastSearch(String query) {
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }

    /** Whether ads need the user's consent to be personalised: in the stand-in, as in the EU. */
    public boolean isConsentRequired() {
        return true;
    }

    public interface ReadyListener {
        void onDone();
    }

    /** Runs the code once the SDK is ready: the stand-in is ready at once. */
    public void runWhenReady(ReadyListener listener) {
        listener.onDone();
    }

    /** Package names of the apps that initialized the SDK. */
    public List<String> getInitializedApps() {
        return initializedApps;
    }

    /** The SDK's config sync: the stand-in keeps the reasons of the requests it got. */
    public static class SyncManager {
        public final List<String> requests = new ArrayList<>();

        public void requestSync(Context context, String from) {
            requests.add(from);
        }
    }
}
