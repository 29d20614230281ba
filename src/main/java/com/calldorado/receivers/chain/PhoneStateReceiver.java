package com.calldorado.receivers.chain;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ad.mopub.DebugLog;
import ad.mopub.NoShowList;
import ad.mopub.PackageLists;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.AdState;
import com.calldorado.ad.Targeting;
import com.calldorado.blocking.CallBlocker;
import com.calldorado.configs.Configs;
import com.calldorado.configs.ConfigsUtil;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.permissions.PermissionValidator;
import com.calldorado.phone.CallLogListener;
import com.calldorado.phone.CallLogObject;
import com.calldorado.phone.CallLogTask;
import com.calldorado.phone.CallManager;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.search.data_models.Address;
import com.calldorado.search.data_models.Email;
import com.calldorado.search.data_models.Item;
import com.calldorado.search.data_models.Phone;
import com.calldorado.search.data_models.Url;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.stats.StatsTracker;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDaoProvider;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventModel;
import com.calldorado.ui.settings.SettingsHandler;
import com.calldorado.ui.wic.WICController;
import com.calldorado.util.CampaignUtil;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.NotificationUtil;
import com.calldorado.util.PermissionsUtil;
import com.calldorado.util.TelephonyUtil;
import com.calldorado.util.UpgradeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class PhoneStateReceiver extends BroadcastReceiver {
    public static final String logTag;

    static {
        decodeKey = 0;
        initDecodeTable();
        logTag = PhoneStateReceiver.class.getSimpleName();
    }

    public WICController wicController;

    public PhoneStateData phoneStateData;
    public Context context;
    public SettingsHandler settingsHandler;
    public int previousState;
    public long callStartTimeMs;
    public boolean blockingButNotActivated = false;
    public boolean skipActivation = false;
    public CalldoradoApplication application;
    public Configs configs;
    public Targeting targeting;
    public String userState = "";
    public Intent currentIntent;

    public final void postPopulateTheWic() {
        String phoneNumber = TelephonyUtil.normalize(phoneStateData.getPhoneNumber());
        // Use the preferred number when one is set
        if (!TextUtils.isEmpty(phoneStateData.getFormattedNumber())) {
            phoneNumber = phoneStateData.getFormattedNumber();
        }
        if (TelephonyUtil.isValidNumber(phoneNumber)) {

            String emergencyNumber = CalldoradoApplication.getInstance(context).getEmergencyNumbers(context);

            if (!TelephonyUtil.isEmergencyNumber(emergencyNumber, phoneNumber)) {
                if (settingsHandler.isWicEnabled()) {
                    if (wicController.isActive()) {
                        startSearchForNumber(phoneNumber, true);
                    }
                } else {

                    if (phoneStateData.isIncomingCall()) {
                        if (!settingsHandler.isMissedCallsDisabled()) {
                            startSearchForNumber(phoneNumber, false);
                        }
                    } else {
                        if (!settingsHandler.isDismissedCallsDisabled()) {
                            startSearchForNumber(phoneNumber, false);
                        }
                    }
                }
            } else {
                DebugLog.debug(logTag, "postPopulateTheWic - emergency number!");
                try {
                    wicController.destroy(true, "Emergency");
                } catch (Exception e) {

                }
            }
        } else {
            DebugLog.debug(logTag, "postPopulateTheWic - Valid phonenumber");
        }
    }

    public final void broadcastEvent(String event) {
        IntentUtil.sendExternalBroadcast(context, event, IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
    }

    public final String getUserState() {
        String state;
        try {
            if (userState.length() == 0) {
                computeUserState();
            }
            state = userState;
        } catch (Exception e) {
            state = userState;
        }
        return state.length() == 0 ? "unknown" : state;
    }

    public final boolean handleSilentActivation() {
        try {
            boolean cdoAccepted = configs.getAccountConfig().isCdoAccepted();
            boolean manualSettings = settingsHandler.hasUnresolvedCallSettings();
            settingsHandler.enableCallSettings();
            configs.getAccountConfig().setActivated(true);
            if (!CampaignUtil.hasCampaign(context)) {
                broadcastEvent("WB_RESULT_ACTIVATED_SILENTLY");
                configs.getAccountConfig().setCdoAccepted(true);
                cdoAccepted = true;
            }
            if (cdoAccepted && manualSettings) {
                broadcastEvent("WB_RESULT_SETTINGS_REENABLED");
            }
            return true;
        } catch (Exception e) {
            broadcastEvent("WB_RESULT_ERROR");
            return false;
        }
    }

    public final void onCallEnded() {
        try {
            DebugLog.debug(logTag, " call ended");
            saveInvestigationTimestamp(context, "INVESTIGATION_KEY_LATEST_CALL_END");
            phoneStateData.setHangupTime(System.currentTimeMillis());

            DebugLog.debug(logTag, "blocked " + phoneStateData.isBlocked());
            StatsReceiver.sendCallEnded(context);
            phoneStateData.setActive(false);
            wicController.destroy(true, "CALLSTATE onCallEnded");
            String phoneNumber = phoneStateData.getPhoneNumber();
            DebugLog.debug(logTag, "PhoneStateData.phoneNumber: : " + phoneNumber);

            String emer = CalldoradoApplication.getInstance(context).getEmergencyNumbers(context);

            if (TelephonyUtil.isEmergencyNumber(emer, phoneNumber)) {
                DebugLog.warn(logTag, "Emergency number detected...returning");
                application.getConfigs().getCallConfig().setAftercallSkipped(true);
                StatsReceiver.sendStat(context, "noshow", null);
                IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                        "");
                StatsReceiver.sendStat(context, "noshow_emergency", null);

                IntentUtil.sendExternalBroadcast(context, "noshow_emergency", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
                broadcastCallEnded("EMERGENCY");

                CallerIdActivity.close(context);
                return;
            }
            if (configs.getCallConfig().isAftercallSkipped()) {
                DebugLog.debug(logTag, "Number is blocked in phoneStateData...returning");
                configs.getCallConfig().setAftercallSkipped(false);
                StatsReceiver.sendStat(context, "noshow", null);
                IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                        "");
                StatsReceiver.sendStat(context, "noshow_blocked", null);
                IntentUtil.sendExternalBroadcast(context, "noshow_blocked", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
                broadcastCallEnded("BLOCKED");
                return;
            }
            if (phoneStateData.isTracking()) {
                phoneStateData.setTracking(false);
                CallManager cm = CallManager.getInstance(context);
                cm.setTracking(false);
            }

            ConfigsUtil.refresh();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(context)) {
                NotificationUtil.showAftercallNotification(context);
                broadcastCallEnded("NOTIFICATION");
            }
            StatsReceiver.sendStat(context, "phone_calls", null);
            IntentUtil.sendExternalBroadcast(context, "phone_calls", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");

            // A comm reply was dispatched
            if (ReceiverChainHandler.dispatched) {
                DebugLog.debug(logTag, "Search active ");
                onSearchResultReady(Search.newInstance());
            } else {
                DebugLog.debug(logTag, "Search received");
                Search search = configs.getClientConfig().getSearch();
                if (search == null) {
                    DebugLog.debug(logTag, "Search is null");

                    if (ContactApi.getApi().isContact()) {

                        if (!settingsHandler.isContactsDisabled()) {
                            startAftercall("onCallEndedContactsEnabled");
                        } else {
                            broadcastCallEnded("CONTACTS_DISABLED");
                            DebugLog.debug(logTag, "onCallEnded: Contacts disabled...not starting aftercall");
                        }
                    } else {
                        DebugLog.debug(logTag, "Search is not a contact");

                        onSearchResultReady(Search.newInstance());
                    }
                } else {
                    onSearchResultReady(search);
                }
            }
            DebugLog.debug(
                    logTag,
                    "onCallEnded: " + phoneStateData.toString());
        } catch (Exception e) {
            broadcastCallEnded("ERROR");
        }
    }

    public final void broadcastCallEnded(String s) {
        IntentUtil
                .sendExternalBroadcast(context, "CALL_ENDED_" + s, IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                        "");
    }

    public final void broadcastCallStarted() {
        IntentUtil
                .sendExternalBroadcast(context, "CALL_STARTED_" + getUserState().toUpperCase(), IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                        "");
    }

    public final void broadcastWbAttemptStarted() {
        IntentUtil.sendExternalBroadcast(context, "WB_ATTEMPT_STARTED", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
    }

    public final String computeUserState() {
        try {
            boolean manualSettings = settingsHandler.hasUnresolvedCallSettings();
            boolean swipedB4 = configs.getAccountConfig().hasSwipedBefore();
            boolean cdoAccepted = configs.getAccountConfig().isCdoAccepted();
            CalldoradoApplication.getInstance(context).updateState();
            boolean completedSetup = configs.getAccountConfig().isSetupCompleted();
            long firstDateScreenShown = configs.getAccountConfig().getFirstScreenShownTime();
            boolean firstDateScreenShownBool = firstDateScreenShown > 0;
            long installTimestamp =
                    configs.getAccountConfig().getInstallTimestamp();
            boolean installTimestampBool = installTimestamp != 0;
            boolean overlayPermission = PermissionChecker.canDrawOverlays(context);
            boolean installProtected = configs.getAccountConfig().isInstallProtected();
            boolean notActivatedInIntent = false;
            if (callStartTimeMs > 0 && previousState > 0) {
                notActivatedInIntent =
                        System.currentTimeMillis() - callStartTimeMs > TimeUnit.HOURS.toMillis(2);
            }
            boolean faultySDK =
                    configs.getAccountConfig().isBrokenUser();
            String referrer =
                    configs.getAccountConfig().getReferrer();
            if (!cdoAccepted) {
                configs.getAccountConfig().setCdoAccepted(true);
                cdoAccepted = true;
            }
            if (!completedSetup) {
                configs.getAccountConfig().markSetupCompleted();
                completedSetup = true;
            }
            if (faultySDK) {
                userState = "broken_user";
            } else if (installProtected) {
                userState = "install_protected";
            } else if (referrer.length() <= 0 && !installTimestampBool) {
                if (!manualSettings && !notActivatedInIntent && cdoAccepted) {
                    if (!overlayPermission) {
                        userState = "semi_inactive_user";
                    } else {
                        if (swipedB4) {
                            userState = "semi_active_user";
                        } else {
                            userState = "active_user";
                        }
                    }
                } else {
                    userState = "broken_user";
                }
            } else if (!completedSetup && !firstDateScreenShownBool || manualSettings) {
                userState = "inactive_user";
            } else if (!overlayPermission) {
                userState = "semi_inactive_user";
            } else {
                if (swipedB4) {
                    userState = "semi_active_user";
                } else {
                    userState = "active_user";
                }
            }

            return userState;
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DebugLog.debug(logTag, "onReceive: ");

            this.context = context;
            settingsHandler = SettingsHandler.getInstance(context);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    application = CalldoradoApplication.getInstance(context);
                    configs = application.getConfigs();
                    targeting = application.getTargeting();
                    phoneStateData = application.getPhoneStateData();
                    previousState = phoneStateData.getPhoneState();
                    callStartTimeMs = phoneStateData.getCallInitiatedTime();
                    if (isEnabledIn(configs)) {
                        markFirstCallAfterUpdate(configs);
                    }

                    if (callStartTimeMs > 0 && previousState > 0) {
                        if (System.currentTimeMillis() - callStartTimeMs >
                                TimeUnit.HOURS.toMillis(2)) {

                            previousState = 0;
                        }
                    }
                    phoneStateData.setPhoneState(TelephonyUtil.getCallState(intent));
                    if (!configs.getAccountConfig().isSdkInitialized()) {
                        DebugLog.debug(logTag, "isSdkIsInitialized");
                        if (phoneStateData.getPhoneState() > 0) {
                            IntentUtil.sendExternalBroadcast(context, "CALL_STARTED_SDKNOTINITIALIZED", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
                        }
                    } else {
                        wicController = application.getWicController();
                        phoneStateData = application.getPhoneStateData();
                        DebugLog.debug(logTag, "RECEIVE: ");
                        processIntent(intent);
                        DebugLog.debug(logTag, "SdkInitialized: " + configs.getAccountConfig().isSdkInitialized());
                    }
                }
            });

        } catch (Exception e) {
            IntentUtil.sendExternalBroadcast(context, "CALL_EVENT_RECEIVER_ERROR", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "");
        }
    }

    public final void markFirstCallAfterUpdate(Configs clientConfig) {
        StatsReceiver.sendStat(context, "after_update_first_call", null);
        clientConfig.getAccountConfig().setFirstCallAfterUpdate(false);
    }

    public final boolean isEnabledIn(Configs clientConfig) {
        return clientConfig.getAccountConfig().isFirstCallAfterUpdate();
    }

    /**
     * processes the intent
     *
     * @param intent the intent received
     */
    public void processIntent(Intent intent) {
        try {
            DebugLog.debug(logTag, "processIntent");
            currentIntent = intent;


            if (TelephonyUtil.isNewCallState(previousState, phoneStateData.getPhoneState())) {
                broadcastCallStarted();
                if (getUserState().equals("broken_user")) {
                    if (!CampaignUtil.hasCampaign(context)) {
                        handleSilentActivation();
                    } else {
                        broadcastWbAttemptStarted();
                        handleSilentActivation();
                        skipActivation = true;
                        configs.getAccountConfig().setWinBackActive(true);
                    }
                }
                if ((Boolean) Calldorado.getAcceptedConditions(context).get(Calldorado.Condition.EULA)) {
                    configs.getAccountConfig().setCdoAccepted(true);
                }
            } else {
                skipActivation = configs.getAccountConfig().isBrokenUser();
            }
            if (phoneStateData != null) {
                phoneStateData.setBlocked(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DebugLog.debug(logTag,
                        "CanDrawOverlay=" + PermissionChecker.canDrawOverlays(context));
            }

            if (intent.getBooleanExtra("shouldTriggerAcFromSms", false)) {
                DebugLog.debug(logTag, "processIntent()   starting Aftercall after sending a sms");

                broadcastCallEnded("ACFROMSMS");
                onCallEnded();
                return;
            }
            DebugLog.debug(logTag, "isDisabled = " + !settingsHandler.hasAnyCallDisabled() + ", blockActivated = " + configs.getBlockConfig().isBlockActivated());
            boolean isDisabledInSettings = !settingsHandler.hasAnyCallDisabled();
            DebugLog.debug(logTag, "!Util.isCalldoradoAccepted(context) = " + PermissionsUtil
                    .isCalldoradoAccepted(context));
            if (configs.getBlockConfig().isBlockActivated() && (isDisabledInSettings ||
                    !configs.getAccountConfig().isActivated()) && !skipActivation) {
                blockingButNotActivated = true;
                DebugLog.debug(logTag, "blockingButNotCdoActivated = " + blockingButNotActivated);
            }

            StatsTracker.track(context, "Phone State");

            DebugLog.debug(
                    logTag,
                    "PermissionsUtil.isCalldoradoAccepted(context) = "
                            + PermissionsUtil.isCalldoradoAccepted(context));
            if ((isDisabledInSettings || !configs.getAccountConfig().isActivated()) && !skipActivation) {

                DebugLog.debug(logTag, "cdo deactivated1");

                if (isDisabledInSettings && settingsHandler.getMissedCallsFlag().getCode() == 4) {
                    UpgradeUtil.sendUpgradeEvent(context, "install");
                }

                int currentState = TelephonyUtil.getCallState(intent);

                if (TelephonyUtil.isNewCallState(previousState, currentState) && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                    if (previousState == TelephonyManager.CALL_STATE_IDLE && (currentState == TelephonyManager.CALL_STATE_RINGING || currentState == TelephonyManager.CALL_STATE_OFFHOOK)) {
                        UpgradeUtil.checkUpgrade(context, logTag);
                    }
                    DebugLog.debug(logTag, "sending noactivation stats");
                    if (isDisabledInSettings) {
                        StatsReceiver
                                .sendStat(context, "noshow_settings",
                                        null);
                    }
                    StatsReceiver.sendStat(context, "noshow_noactivation", null);
                    IntentUtil.sendExternalBroadcast(context, "noshow_noactivation", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                            "");
                    if (isDisabledInSettings) {
                        StatsReceiver.sendDeactivatedStats(context);
                    }

                    DebugLog.debug(logTag, "blockingButNotCdoActivated = " + blockingButNotActivated);
                    if (blockingButNotActivated) {
                        StatsReceiver.sendStat(context, "noshow", null);
                        IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");
                        int blockOnApiAndUser = application.getConfigs().getBlockConfig().getBlockMode();
                        if (blockOnApiAndUser != 0) {
                            if (blockOnApiAndUser == 2 || (blockOnApiAndUser == 1 && application.getConfigs().getBlockConfig().isBlockActivated())) {
                                String phoneNumber = null;
                                if (intent.getExtras() != null) {
                                    phoneNumber = intent.getExtras().getString("incoming_number");
                                }
                                DebugLog.debug(logTag, "number = " + phoneNumber);

                                if (phoneNumber != null) {
                                    DebugLog.debug(logTag, "Checking block");
                                    CallBlocker.checkBlock(context, phoneStateData, phoneNumber);
                                }

                            }
                        }

                    }

                }
                return;
            }

            if (Intent.ACTION_NEW_OUTGOING_CALL
                    .equals(intent.getAction())) {


                DebugLog.info(logTag, "ACTION NEW_OUTGOING_CALL");
                DebugLog.debug(logTag, "Intent extra: " + TelephonyUtil.extrasToString(intent));

                if (isDisabledInSettings) {
                    DebugLog.debug(logTag, "cdo deactivated2");
                    StatsReceiver.sendDeactivatedStats(context);
                    StatsReceiver.sendStat(context, "noshow", null);
                    IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                            "");
                } else {


                    String flashPhoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

                    DebugLog.debug(logTag, "Previous saved number: " + phoneStateData.getPhoneNumber());
                    String resultData = intent.getStringExtra("resultData");
                    DebugLog.debug(logTag, "Extra result data: " + resultData);

                    if (flashPhoneNumber == null) {
                        flashPhoneNumber = resultData;
                    }

                    DebugLog.debug(logTag, "EXTRA_PHONE_NUMBER: " + flashPhoneNumber);

                    flashPhoneNumber = TelephonyUtil.trimNumber(flashPhoneNumber);

                    DebugLog.debug(logTag, "trimmed: " + flashPhoneNumber);

                    phoneStateData.setPhoneNumber(flashPhoneNumber);
                    phoneStateData.setIncomingCall(false);
                    // Resolve the value to check through reflection with decoded names
                    String reflectedValue;
                    try {
                        byte first = (byte) (decodeKey & 1);
                        byte second = decodeTable[38];
                        Class<?> targetClass = Class.forName(decodeString(first, second, second));
                        byte third = decodeTable[38];
                        byte fourth = (byte) (third + 1);
                        reflectedValue = (String) targetClass.getMethod(decodeString(third, fourth, fourth), null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (PackageLists.isWhitelisted(reflectedValue)) {
                        DebugLog.info(logTag, "!!!!!!!!!!!!IN CIAx2!!!!!!!!!!!");

                        if (phoneStateData.isBlocked()) {
                            phoneStateData.setBlocked(false);
                        }
                    }

                }
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED
                    .equals(intent.getAction())) {
                DebugLog.info(logTag, "ACTION PHONE_STATE");
                DebugLog.debug(logTag, "Intent extra: " + TelephonyUtil.extrasToString(intent));
                String phoneNumber = null;
                int currentState = TelephonyUtil.getCallState(intent);

                DebugLog.debug(logTag, "currentState: " + TelephonyUtil.stateToString(currentState));

                // If a new call broadcast is detected, set the current state on PhoneStateData
                if (TelephonyUtil.isNewCallState(previousState, currentState)) {
                    phoneStateData.setPhoneState(currentState);
                    DebugLog.debug(logTag, "First broadcast, resetting phonenumber");
                    if (!phoneStateData.isNumberFixed()) {
                        phoneStateData.setPhoneNumber(null);
                    }
                }

                DebugLog.debug(logTag,
                        "phoneStateData.getPhoneNumber(): " + phoneStateData.getPhoneNumber());

                if (intent.getExtras() != null && TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                    phoneNumber = intent.getExtras().getString("incoming_number");
                }
                DebugLog.info(logTag, "Phone number = " + phoneNumber);

                if (phoneNumber != null) {
                    if (!phoneStateData.isNumberFixed()) {
                        phoneStateData.setPhoneNumber(phoneNumber);
                    }
                }
                // This is the first broadcast, but the number is known anyway
                if (TelephonyUtil.isCallStart(previousState, currentState) && !TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                    DebugLog.debug(logTag,
                            "Broadcast handling - got the number in the first broadcast");
                    phoneStateData.setPhoneState(currentState);
                    phoneStateData.setActive(true);
                    onCallStateChanged(currentState);
                } else if (TelephonyUtil.isCallEnded(previousState, currentState)) {
                    DebugLog.debug(logTag, "Broadcast handling - is in idle state");
                    phoneStateData.setPhoneState(currentState);
                    onCallStateChanged(currentState);
                } else if (!TelephonyUtil.isStateChange(previousState, currentState) && phoneNumber != null
                        && currentState != TelephonyManager.CALL_STATE_IDLE) {
                    DebugLog.debug(logTag,
                            "Broadcast handling - second broadcast with number " +
                                    phoneStateData.getPhoneNumber());
                    CallBlocker.checkBlock(context, phoneStateData, phoneNumber);
                    if (!phoneStateData.isNumberFixed()) {

                        postPopulateTheWic();
                    }
                    if (!TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                        phoneStateData.setActive(true);
                    }
                } else if (TelephonyUtil.isStateChange(previousState, currentState)) {
                    DebugLog.debug(logTag,
                            "Broadcast handling - no number in the first broadcast, changing state");
                    onCallStateChanged(currentState);
                } else {
                    DebugLog.debug(logTag, "Broadcast handling - double broadcast...returning");
                    searchCallLogNumber();
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void onCallStateChanged(int currentState) {

        switch (currentState) {
            case TelephonyManager.CALL_STATE_IDLE:
                DebugLog.debug(logTag, "Destroyed from CALL_STATE_IDLE");
                phoneStateData.setActive(false);
                wicController.destroy(true, "CALLSTATE IDLE");

                long timeNow = System.currentTimeMillis();

                long callLengthInMs = timeNow - phoneStateData.getCallInitiatedTime();
                phoneStateData.setCurrentCallLength(callLengthInMs);
                if (phoneStateData.isIncomingCall()) {
                    DebugLog.debug(logTag, "CALL_STATE_IDLE 1");
                    if (previousState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        DebugLog.debug(logTag, "CALL_STATE_IDLE 2");
                        phoneStateData.setLastCallSuccessful(true);
                        // we have a ringing state
                    } else {
                        DebugLog.debug(logTag,
                                "CALL_STATE_IDLE 3      previousState = " + previousState +
                                        ",     callLengthInMs = " + callLengthInMs + ",   " +
                                        "phoneNumber=" + phoneStateData.getPhoneNumber());
                        phoneStateData.setLastCallSuccessful(false);
                    }
                    // !currentCallIncoming
                } else {
                    DebugLog.debug(logTag, "CALL_STATE_IDLE 4");
                    if (previousState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        DebugLog.debug(logTag, "CALL_STATE_IDLE 5");

                        phoneStateData.setCurrentCallLength(callLengthInMs);
                        phoneStateData.setLastCallSuccessful(callLengthInMs > configs.getClientConfig()
                                .getCompletedCallTimeConstantMs());
                    }
                }

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                String resolutionTriple = "";
                if (phoneStateData.isIncomingCall()) {
                    String completed = phoneStateData.isLastCallSuccessful() ? "call was picked up" :
                            "call was refused";
                    resolutionTriple = "incoming completed call: " + phoneStateData
                            .isLastCallSuccessful() + " because " + completed;
                } else {
                    resolutionTriple = "outgoing completed call: " + phoneStateData
                            .isLastCallSuccessful() + " because " + sdf
                            .format(callLengthInMs) + " > " + sdf.format(configs
                            .getClientConfig().getCompletedCallTimeConstantMs());
                }

                DebugLog.info(logTag,
                        "PhoneStateData.getCallInitiatedTime(): " +
                                sdf.format(phoneStateData.getCallInitiatedTime())
                                + "\n" +
                                "PhoneStateReceiver callHangupTimeInMs: " +
                                sdf.format(timeNow)
                                + "\n" +
                                "clientConfig.getCompletedCallTimeConstantMs(): " +
                                sdf.format(configs.getClientConfig().getCompletedCallTimeConstantMs())
                                + "\n" +
                                "CallLength without reading the log: " +
                                sdf.format(callLengthInMs)
                                + "\n" +
                                "" + resolutionTriple
                );
                if (callLengthInMs > configs.getClientConfig().getCallEventThresholdSeconds() * 1000) {
                    saveCallEvent(phoneStateData.getPhoneNumber());
                }
                DebugLog.debug(logTag, "CALL_STATE_IDLE 6 previousState=" + previousState + ", " +
                        "state=" + currentState);

                previousState = currentState;
                phoneStateData.setPhoneState(currentState);

                onCallEnded();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                phoneStateData.setCallInitiatedTime(System.currentTimeMillis());
                DebugLog.debug(logTag, "CALL_STATE_OFFHOOK 1");
                if (previousState == TelephonyManager.CALL_STATE_IDLE) {
                    onCallStarted(false);
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                DebugLog.debug(logTag, "CALL_STATE_RINGING 1");
                onCallStarted(true);
                break;
        }
    }

    /**
     * Resets the per-call state before a new call is handled.
     *
     * @param currentCallIncoming whether the new call is incoming
     */
    public final void resetValues(boolean currentCallIncoming) {

        DebugLog.debug(logTag, "resetValues: start");

        AdState.callStarted = true;

        saveInvestigationTimestamp(context, "INVESTIGATION_KEY_LATEST_CALL_START");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPrefs.edit().putBoolean("enableWicStats", false).apply();
        phoneStateData.setCallInitiatedTime(System.currentTimeMillis());
        StatsReceiver.sendCallStarted(context);
        configs.getSessionConfig().setCallStartTime(System.currentTimeMillis());
        configs.getSmsConfig().reset();

        DebugLog.debug(logTag,
                "resetValues: " + 1);

        configs.getClientConfig().setSearch(null, logTag + " 2");
        DebugLog.debug(logTag,
                "resetValues: " + 2);

        phoneStateData.setFormattedNumber((String) null);

        phoneStateData.setCurrentCallLength(0L);
        configs.getSmsConfig().setWaitingForSms(false);
        configs.getStatsConfig().setLastCallTime(System.currentTimeMillis());
        ReceiverChainHandler.dispatched = false;
        ContactApi.getApi().setContact(null, false, logTag);
        phoneStateData.setIncomingCall(currentCallIncoming);
        application.setCallActive(false, logTag + " resetValues");

        DebugLog.debug(logTag, "resetValues: end");
    }

    public static void saveInvestigationTimestamp(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("investigation_prefs", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(key, System.currentTimeMillis());
        ed.apply();
    }

    /**
     * Called when a call starts ringing or goes off-hook.
     *
     * @param currentCallIncoming whether the call is incoming
     */
    public final void onCallStarted(boolean currentCallIncoming) {

        try {
            try {
                DebugLog.debug(logTag, "onCallStarted: " + phoneStateData);

                resetValues(currentCallIncoming);

                // WIC
                if (SettingsHandler.getInstance(context).isWicEnabled()) {
                    wicController.create(context);
                } else {
                    DebugLog.debug(logTag, "onCallStarted: WIC IS DISABLED IN SETTINGS");
                }

                if (currentCallIncoming) {
                    String phoneNumber = phoneStateData.getPhoneNumber();
                    // Resolve the value to check through reflection with decoded names
                    String reflectedValue;
                    try {
                        byte first = (byte) (decodeKey & 1);
                        byte second = decodeTable[38];
                        Class<?> targetClass = Class.forName(decodeString(first, second, second));
                        byte third = decodeTable[38];
                        byte fourth = (byte) (third + 1);
                        reflectedValue = (String) targetClass.getMethod(decodeString(third, fourth, fourth), null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    if (PackageLists.isWhitelisted(reflectedValue)) {
                        DebugLog.debug(logTag, "CIA activated");
                        CallBlocker.checkBlock(context, phoneStateData, phoneNumber);
                    } else {
                        int blockOnApiAndUser = configs.getBlockConfig().getBlockMode();
                        if (blockOnApiAndUser != 0) {
                            if (blockOnApiAndUser == 2 || (blockOnApiAndUser == 1 && configs.getBlockConfig().isBlockActivated())) {
                                DebugLog.debug(logTag, "Checking block");
                                CallBlocker.checkBlock(context, phoneStateData, phoneNumber);
                            }
                        }
                    }

                    if (blockingButNotActivated) {
                        StatsReceiver.sendImmediateStat(context, "noshow_blocked");
                        IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");
                        return;
                    }
                }

                if (!phoneStateData.isBlocked()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionValidator.hasRequiredPermissions(context)) {
                        if (configs.getStartConfig().getStartMode() !=
                                3) {
                            CalldoradoApplication.sendCallIntent(context, "START_CALL_INTENT");
                        }
                    }
                }

                if (!ReceiverChainHandler.waitingThreads.isEmpty()) {
                    DebugLog.info(logTag, "Emptying pool containing = " +
                            ReceiverChainHandler.waitingThreads.describe());
                    ReceiverChainHandler.waitingThreads.removeAll(ReceiverChainHandler.waitingThreads);
                }

                if ((application.getConfigs().getAccountConfig().getClid() != null && "0".compareTo(application.getConfigs()
                        .getAccountConfig().getClid()) == 0)
                        || !application.getConfigs().getAccountConfig().isHandshakeDone()) {
                    DebugLog.debug(logTag,
                            " Clid = " + application.getConfigs().getAccountConfig().getClid() + ", handshake = " + application.getConfigs().getAccountConfig().isHandshakeDone());
                    CampaignUtil.requestReferral(context, new CampaignUtil.ReferralListener() {
                        @Override
                        public void onReferralReceived(String referral) {
                            CalldoradoPermissionHandler.checkPermissions(context, logTag);
                        }
                    });
                } else {
                    String phonenumber = TelephonyUtil.normalize(phoneStateData.getPhoneNumber());

                    if (TelephonyUtil.isValidNumber(phonenumber)) {
                        String emer = CalldoradoApplication.getInstance(context).getEmergencyNumbers(context);
                        if (!TelephonyUtil.isEmergencyNumber(emer, phonenumber)) {
                            DebugLog.debug(logTag, " Phonenumber is valid " + phonenumber);
                            boolean contactExist = ContactApi.getApi().getContact(context, phonenumber) != null;

                            if (!contactExist) {
                                if (configs.getSessionConfig().isDemoMode()) {
                                    // Demo mode: deliver a canned search response after a delay
                                    new Handler().postDelayed(() -> {
                                        CommReplyHandler commReplyHandler =
                                                new CommReplyHandler(context);

                                        Search demoResponse = Search.newInstance();
                                        demoResponse.setResponseCode(0);
                                        Item searchResponseData = new Item();

                                        searchResponseData.setId("0");
                                        searchResponseData.setType("business");
                                        searchResponseData.setSource("de-dastelefonbuch");
                                        searchResponseData.initialize();
                                        searchResponseData.setBusiness(true);
                                        searchResponseData.setName("Demo Pizza");
                                        searchResponseData.setVerified(true);

                                        ArrayList<Url> urls = new ArrayList<>();
                                        Url url = new Url();
                                        url.setUrl("www.pizza-demo.example");
                                        urls.add(url);
                                        searchResponseData.setUrls(urls);

                                        ArrayList<String> categories = new ArrayList<>();
                                        categories.add("Pizza");
                                        searchResponseData.setCategories(categories);

                                        ArrayList<Address> addresses = new ArrayList<>();
                                        Address address = new Address();
                                        address.setCity("Berlin");
                                        address.setStreet("Musterstr.");
                                        address.setHouseNumber("1");
                                        address.setZip("12345");
                                        address.setCountry("Germany");
                                        address.setCountryCode("de");
                                        addresses.add(address);
                                        searchResponseData.setAddresses(addresses);

                                        ArrayList<Phone> phones = new ArrayList<>();
                                        Phone phone = new Phone();
                                        phone.setNumber("1111");
                                        phone.setType("business");

                                        phones.add(phone);
                                        searchResponseData.setPhones(phones);

                                        ArrayList<Email> emails = new ArrayList<>();
                                        Email email = new Email();
                                        email.setEmail("pizza@demo.example");
                                        email.setType("unknown");
                                        emails.add(email);
                                        searchResponseData.setEmails(emails);

                                        ArrayList<Item> searchResponseDatas = new ArrayList<>();
                                        searchResponseDatas.add(searchResponseData);
                                        demoResponse.setItems(searchResponseDatas);

                                        configs.getClientConfig().setSearch(demoResponse, "");

                                        List<Object> responses = new ArrayList<>();
                                        responses.add(demoResponse);

                                        commReplyHandler.processReply(null, responses, null);
                                        DebugLog.debug(logTag, "BROADCASTING DEMO RESPONSE");

                                    }, 1500);
                                } else {
                                    DebugLog.debug(logTag, "Started call generate search");

                                    if (configs.getClientConfig().getSearch() ==
                                            null) {
                                        SearchHandler.sendSearchBroadcast(context, phonenumber, !phoneStateData
                                                .isIncomingCall());

                                    }
                                }
                            }
                            targeting.setPhoneNumber(phonenumber);

                            if (settingsHandler.isWicEnabled()) {
                                settingsHandler.isContactsDisabled();
                            }

                            CallManager.getInstance(context);

                            if (contactExist) {
                                Search contact = Search.createContactSearch(context, phonenumber, phoneStateData
                                        .getPhoneNumber(), false);
                                if (Search.hasItems(contact)) {
                                    Item item = (Item) contact.getItems().get(0);
                                    if (item.isContact()) {
                                        ((Phone) item.getPhones().get(0)).setNumber(phoneStateData.getPhoneNumber());
                                    }
                                }
                                if (contact != null) {
                                    DebugLog.info(logTag,
                                            "onCallStarted search = " + contact.toString());
                                }
                                if (configs.getClientConfig().getSearch() ==
                                        null) {
                                    configs.getClientConfig().setSearch(contact, logTag + " 4");
                                }
                            }
                        } else {
                            DebugLog.debug(logTag, "Emergenzy number. Number is = " + phonenumber);
                        }
                    }
                }

                DebugLog.debug(
                        logTag,
                        "onCallStarted: " + phoneStateData.toString());
                //Stats: Send first time phone call
                if ((configs.getClientConfig().isFirstTimePhoneCall() &&
                        configs.getStatsConfig().isFirstCallPending())) {
                    configs.getClientConfig().setFirstTimePhoneCallSent();
                    StatsReceiver.sendStat(context, "first_time_phone_call", null);
                    IntentUtil
                            .sendExternalBroadcast(context, "first_time_phone_call", IntentUtil
                                            .EXTERNAL_BROADCAST_TYPE.firebase,
                                    "");
                }

                Thread statsThread = new Thread() {
                    @Override
                    public void run() {
                        StatsTracker.track(context, "PhoneStateReceiver");
                    }
                };
                statsThread.start();
            } catch (Exception e) {
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void startSearchForNumber(String phoneNumber, boolean forceWicActivation) {
            DebugLog.debug(logTag, "startSearchFromPostPopulate: ");
            boolean contactExist = ContactApi.getApi().getContact(context, phoneNumber) != null;

            if (contactExist) {
                DebugLog.debug(logTag, "startSearchFromPostPopulate: is contact!");

                boolean nonContactsSetting = settingsHandler.isWicEnabled() &&
                !settingsHandler.isContactsDisabled();

                if (nonContactsSetting) {
                    DebugLog.debug(logTag, "postPopulateTheWic - setting contact details on WIC");
                    Search.createContactSearch(context, phoneNumber, phoneStateData.getPhoneNumber(), false);

                } else {
                    DebugLog.debug(logTag, "postPopulateTheWic - WIC not enabled for contacts, " +
                            "destroying it if it exists");
                    phoneStateData.setActive(false);
                    wicController.destroy(true, logTag + " postPopulateTheWic()");
                }
                if (configs.getClientConfig().getSearch() == null) {
                    DebugLog.debug(logTag, "startSearchFromPostPopulate: setting contact search");
                    Search contact = Search.createContactSearch(context, phoneNumber, phoneStateData.getPhoneNumber(), false);
                    configs.getClientConfig().setSearch(contact, logTag + " 4");
                    Search.sendContactSearch(context);
                } else {
                    DebugLog.debug(logTag, "startSearchFromPostPopulate: contact search already set");
                }
            } else {
                DebugLog.debug(logTag, "startSearchFromPostPopulate - generate search broadcast."
                        + " With WIC = " + forceWicActivation);
                if (configs.getClientConfig().getSearch() == null) {
                    DebugLog.debug(logTag, "startSearchFromPostPopulate: cfg search is null");
                    SearchHandler.sendSearchBroadcast(context, phoneNumber, !phoneStateData.isIncomingCall());
                } else {
                    DebugLog.debug(logTag, "startSearchFromPostPopulate: cfg search is NOT null");
                }
            }
        }

    /**
     * Tries to search the call log for a number on its own.
     */
    public final void searchCallLogNumber() {
        if (phoneStateData.getPhoneNumber() == null
                || TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
            if (PermissionChecker.hasPermission(context, "android.permission.READ_CALL_LOG")) {
                CallManager.getInstance(context).runCallLogTask(new CallLogTask(
                        new CallLogListener() {
                            @Override
                            public void accept(Object object) {
                                DebugLog.debug(logTag, "onThreadWorkFinished()");
                                if (object instanceof CallLogObject) {
                                    CallLogObject callLogObject = ((CallLogObject) object);
                                    String number = callLogObject.getNumber();
                                    long duration = callLogObject.getDuration();
                                    long date = callLogObject.getDate();
                                    int type = callLogObject.getType();

                                    DebugLog.debug(logTag, "number = " + number);
                                    if (!TextUtils.isEmpty(number)) {
                                        number =
                                                TelephonyUtil.normalize(TelephonyUtil
                                                .trimNumber(number));
                                        DebugLog.debug(logTag,
                                                "number normalized and trimmed = " + number);
                                        if (!TextUtils.isEmpty(number) &&
                                                TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                                            String digits = number.replace("+", "");
                                            if (TextUtils.isDigitsOnly(digits) && Math.signum(Long.valueOf(digits)) == 1) {
                                                DebugLog.debug(logTag,
                                                        "onThreadWorkFinished: Math.signum(Long.valueOf(number) = " + Math.signum(Long.valueOf(digits)));
                                                DebugLog.debug(logTag,
                                                        "Doing post-search with " + number);
                                                if (!phoneStateData.isNumberFixed()) {
                                                    phoneStateData.setPhoneNumber(number);
                                                }
                                                boolean contactExist =
                                                        ContactApi.getApi().getContact(context,
                                                                number) != null;
                                                if (contactExist) {
                                                    Search search = Search
                                                            .createContactSearch(context,
                                                                    number, number, false);
                                                    configs.getClientConfig().setSearch(search,
                                                            logTag + " 3");
                                                    Search.sendContactSearch(context);
                                                } else {
                                                    SearchHandler.sendSearchBroadcast(context, number, !phoneStateData.isIncomingCall());
                                                }
                                            } else {
                                                DebugLog.warn(logTag, "onThreadWorkFinished: number is hidden");
                                            }
                                        }
                                    }
                                } else {
                                    DebugLog.debug(logTag, "onThreadWorkFinished: number invalid!");
                                }
                            }
                        }));
            }
        }
    }

    /**
     * When onSearchResultReady is called, try starting the aftercall
     *
     */
    public final void onSearchResultReady(Search search) {

        try {
            String number = phoneStateData.getPhoneNumber();

            boolean isUnknownCaller = search.isUnknownCaller();
            DebugLog.debug(logTag, "unknownCallerFromServer=" + isUnknownCaller);

            DebugLog.debug(logTag, "searchResultReady: " + settingsHandler.toString());

            String place = search.getDisplayName(context);
            CallManager cm = CallManager.getInstance(context);
            cm.setCallerName(number, place);

            if (!(!isUnknownCaller || search.isContact()) || !TelephonyUtil.isValidNumber(number)) {

                DebugLog.debug(logTag, "Phonenumber is unknown");

                if (phoneStateData.isLastCallSuccessful()) {
                    if (!settingsHandler.isCompletedCallsDisabled()) {
                        DebugLog.debug(logTag,
                                "Setting Unknown = " + !settingsHandler.isUnknownCallsDisabled());
                        if (!settingsHandler.isUnknownCallsDisabled()) {

                            DebugLog.debug(
                                    logTag,
                                    "Unknown is registered      isSettingNoAnswer = " + !settingsHandler.isDismissedCallsDisabled()
                                            + ",     isCurrentCallCompleted = " + phoneStateData.isLastCallSuccessful());

                            startUnknownFrom("NoResAct onInCompleteCallEnded", search);
                        } else {
                            DebugLog.debug(
                                    logTag,
                                    "Not showing aftercall due to setting deactivated for unknown caller");

                            CallerIdActivity.close(context);
                            StatsReceiver.sendStat(context, "noshow_settings", null);
                            IntentUtil.sendExternalBroadcast(context, "noshow_settings", IntentUtil
                                            .EXTERNAL_BROADCAST_TYPE.crashlytics,
                                    "");
                            StatsReceiver.sendStat(context, "noshow", null);
                            IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                    "");

                            broadcastCallEnded("UNKNOWN_DISABLED");
                        }
                    } else {
                        DebugLog.debug(logTag, "Not starting...settings completed off 1");

                        CallerIdActivity.close(context);
                        StatsReceiver.sendStat(context, "noshow_settings", null);
                        IntentUtil.sendExternalBroadcast(context, "noshow_settings", IntentUtil
                                        .EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");
                        StatsReceiver.sendStat(context, "noshow", null);
                        IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");

                        broadcastCallEnded("COMPLETED_DISABLED");
                    }

                } else if ((phoneStateData.isIncomingCall() &&
                        !settingsHandler.isMissedCallsDisabled())
                        || (!phoneStateData.isIncomingCall() && !settingsHandler.isDismissedCallsDisabled())) {

                    startUnknownFrom("Starting unknown for incompleted missed or no answer",
                            search);
                } else {
                    DebugLog.debug(logTag, "Not starting...settings off 2");

                    CallerIdActivity.close(context);
                    StatsReceiver.sendStat(context, "noshow_settings", null);
                    IntentUtil.sendExternalBroadcast(context, "noshow_settings", IntentUtil
                                    .EXTERNAL_BROADCAST_TYPE.crashlytics,
                            "");
                    StatsReceiver.sendStat(context, "noshow", null);
                    IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                            "");
                    if (phoneStateData.isIncomingCall()) {
                        broadcastCallEnded("MISSEDCALL_DISABLED");
                    } else {
                        broadcastCallEnded("NOANSWER_DISABLED");
                    }
                }
            } else {

                if (phoneStateData.isLastCallSuccessful()) {

                    DebugLog.debug(logTag, "searchResultReady()  completed1");

                    if (!settingsHandler.isCompletedCallsDisabled()) {
                        DebugLog.debug(logTag, "searchResultReady()");

                        if (search.isContact() &&
                                !settingsHandler.isContactsDisabled()) {

                            DebugLog.debug(logTag,
                                    "searchResultReady() for contact with enabled Contacts");
                            startAftercall("isCurrentCallCompleted");

                        } else if (search.isContact() && settingsHandler.isContactsDisabled()) {

                            DebugLog.debug(logTag,
                                    "searchResultReady() for contact but contacts disabled");
                            broadcastCallEnded("CONTACTS_DISABLED");

                        } else {
                            DebugLog.debug(logTag, "searchResultReady() for non Contacts");
                            startAftercall("isCurrentCallCompleted");
                        }
                    } else {
                        DebugLog.debug(logTag,
                                "Not showing AC. Completed call and completed call turned off in settings");
                        CallerIdActivity.close(context);
                        StatsReceiver.sendStat(context, "noshow_settings", null);
                        IntentUtil.sendExternalBroadcast(context, "noshow_settings", IntentUtil
                                        .EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");
                        StatsReceiver.sendStat(context, "noshow", null);
                        IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");
                        broadcastCallEnded("COMPLETED_DISABLED");
                    }

                    DebugLog.debug(logTag, "Call completed." +
                            " Incoming=" + phoneStateData
                            .isIncomingCall() + ",      currentSetting" +
                            ".isCompletedCallInContacts() = " + (!settingsHandler
                            .isCompletedCallsDisabled() && !settingsHandler.isContactsDisabled()) + ",       currentSetting" +
                            ".isUnknownCaller() = " + !settingsHandler
                            .isUnknownCallsDisabled());

                } //Starts aftercall for incompleted calls
                else {
                    boolean startAftercallForMissedCall =
                            (!settingsHandler.isMissedCallsDisabled() && !settingsHandler
                                    .isContactsDisabled());
                    boolean startAftercallForNoAnswer =
                            (!settingsHandler.isDismissedCallsDisabled() && !settingsHandler
                                    .isContactsDisabled());

                    if (search.isContact()) {
                        if ((phoneStateData.isIncomingCall() && startAftercallForMissedCall) ||
                                (!phoneStateData.isIncomingCall() && startAftercallForNoAnswer)) {

                            DebugLog.debug(logTag,
                                    "Start aftercall from in-complete call with contact\n"
                                            + "Here are the params: " +
                                            "Incoming=" + phoneStateData.isIncomingCall() + ", " +
                                            "currentSetting.isMissedCallInContacts=" + startAftercallForMissedCall + ", "
                                            + "currentSetting.isNoAnswerInContacts=" + startAftercallForNoAnswer);

                            startAftercall("inCompletedCallServerResultReceived");
                        } else {

                            DebugLog.warn(logTag,
                                    "Not starting activity.\n"
                                            + "Here are the params: Incoming=" +
                                            phoneStateData.isIncomingCall() + ", " +
                                            "currentSetting.isMissedCallInContacts=" + startAftercallForMissedCall +
                                            ", "
                                            + "currentSetting.isNoAnswerInContacts=" + startAftercallForNoAnswer);

                            CallerIdActivity.close(context);
                            StatsReceiver.sendAftercallNotShown(context);
                            StatsReceiver.sendStat(context, "noshow_settings", null);
                            IntentUtil
                                    .sendExternalBroadcast(context, "noshow_settings", IntentUtil
                                                    .EXTERNAL_BROADCAST_TYPE.crashlytics,
                                            "");
                            StatsReceiver.sendStat(context, "noshow", null);
                            IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                    "");

                            if (phoneStateData.isIncomingCall()) {
                                broadcastCallEnded("MISSEDCALL_DISABLED");
                            } else {
                                broadcastCallEnded("NOANSWER_DISABLED");
                            }
                        }

                    } else // Not in contacts
                    {
                        if ((phoneStateData.isIncomingCall() &&
                                !settingsHandler.isMissedCallsDisabled())
                                || (!phoneStateData.isIncomingCall() &&
                                !settingsHandler.isDismissedCallsDisabled())) {

                            DebugLog.debug(logTag,
                                    "Start aftercall from in-complete call with no contact\n"
                                            + "Here are the params: " +
                                            "Incoming=" + phoneStateData.isIncomingCall() + ", " +
                                            "currentSetting" +
                                            ".isMissedCallInContacts=" + !settingsHandler.isMissedCallsDisabled() + ", "
                                            + "currentSetting" +
                                            ".isNoAnswerInContacts=" + !settingsHandler.isDismissedCallsDisabled());

                            startAftercall("inCompletedCallServerResultReceived");
                        } else {

                            DebugLog.warn(logTag,
                                    "Not starting activity.\n"
                                            + "Here are the params: Incoming=" +
                                            phoneStateData.isIncomingCall() + ", " +
                                            "currentSetting" +
                                            ".isMissedCallInContacts=" + startAftercallForMissedCall +
                                            ", "
                                            + "currentSetting" +
                                            ".isNoAnswerInContacts=" + startAftercallForNoAnswer);

                            CallerIdActivity.close(context);
                            StatsReceiver.sendAftercallNotShown(context);
                            StatsReceiver.sendStat(context, "noshow_settings", null);
                            IntentUtil
                                    .sendExternalBroadcast(context, "noshow_settings", IntentUtil
                                                    .EXTERNAL_BROADCAST_TYPE.crashlytics,
                                            "");
                            StatsReceiver.sendStat(context, "noshow", null);
                            IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                    "");

                            if (phoneStateData.isIncomingCall()) {
                                broadcastCallEnded("MISSEDCALL_DISABLED");
                            } else {
                                broadcastCallEnded("NOANSWER_DISABLED");
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            broadcastCallEnded("SEARCHERROR");
        }
    }

    public final boolean shouldShowUnknown() {
        DebugLog.debug(logTag, "shouldShowUnknown()");

        boolean breaker = false;

        if (!settingsHandler.isUnknownCallsDisabled()) {
            NoShowList noShowList = configs.getCallConfig().getNoShowList();
            if (noShowList != null) {
                for (String noshowNmbr : noShowList.getNumbers()) {
                    if (noshowNmbr.equalsIgnoreCase(phoneStateData.getPhoneNumber())) {
                        breaker = true;
                        DebugLog.warn(logTag,
                                "Not starting activity since the number is in the no-show " +
                                        "list...returning");
                        StatsReceiver.sendStat(context, "noshow",
                                null);
                        IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");
                        StatsReceiver.sendStat(context, "noshow_settings", null);
                        IntentUtil.sendExternalBroadcast(context, "noshow_settings", IntentUtil
                                        .EXTERNAL_BROADCAST_TYPE.crashlytics,
                                "");

                        break;
                    }
                }
            }
        } else {
            breaker = true;
            StatsReceiver.sendStat(context, "noshow", null);
            IntentUtil.sendExternalBroadcast(context, "noshow", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                    "");
            StatsReceiver.sendStat(context, "noshow_settings", null);
            IntentUtil.sendExternalBroadcast(context, "noshow_settings", IntentUtil
                            .EXTERNAL_BROADCAST_TYPE.crashlytics,
                    "");
        }

        return !breaker;
    }

    public final void startUnknownFrom(String from, Search search) {
        DebugLog.debug(logTag, "startUnknown" + " from: " + from);

        if (!shouldShowUnknown()) {
            DebugLog.warn(logTag, "Not starting unknown activity...");
            return;
        }

        if (search != null && (phoneStateData.getPhoneState() ==
                0) && search.getResponseCode() != 101) {
            startAftercall("startUnknown");
        } else if (!TelephonyUtil.isValidNumber(phoneStateData.getPhoneNumber())) {
            startAftercall("startUnknown");
        }

    }

    public final void startAftercall(String from) {

        try {
            DebugLog.debug(logTag, "************clientConfig.getWaitForSms() = " + configs.getSmsConfig().getWaitForSms());
            if (configs != null) {
                if (configs.getSmsConfig().getWaitForSms() == -1) {
                    DebugLog.debug(logTag, "halting aftercall for user to send sms");

                    if (wicController != null) {
                        wicController.pauseForSms();
                    }

                    broadcastCallEnded("WAITFORSMS");

                    return;
                }

                if (!configs.getAccountConfig().isSdkInitialized()) {
                    DebugLog.error(logTag, "Calldorado not initialized yet ...");
                    broadcastCallEnded("SDKNOTINITIALIZED");
                    return;
                }

                boolean contactExist = ContactApi.getApi().getContact(context, phoneStateData.getPhoneNumber()) != null;

                if (settingsHandler.isContactsDisabled()) {
                    if (contactExist) {
                        DebugLog.debug(logTag,
                                "Not showing aftercall due to Show call info for contacts setting " +
                                        "is off");
                        DebugLog.debug(logTag, "Actual " + settingsHandler.toString());
                        broadcastCallEnded("CONTACTS_DISABLED");

                        return;
                    }
                }
            }

            DebugLog.debug(logTag, "generateIntentToActivity from = " + from);

            if (wicController != null) {
                wicController.setAftercallStarting(true);
            }

            if (!ReceiverChainHandler.waitingThreads.isEmpty()) {
                DebugLog.info(logTag, "Emptying pool 2 containing = " +
                        ReceiverChainHandler.waitingThreads.describe());
                ReceiverChainHandler.waitingThreads.removeAll(ReceiverChainHandler.waitingThreads);
            }

            Intent intent = new Intent(context, CallerIdActivity.class);
            intent.putExtra("from", "generateIntentToActivity");

            // NEW_TASK | CLEAR_TOP | EXCLUDE_FROM_RECENTS | FROM_BACKGROUND
            intent.setFlags(343932932);

            if (CalldoradoApplication.getInstance(context
                    .getApplicationContext()).getPhoneStateData().getPhoneState() == 0) {

                try {

                    DebugLog.debug(logTag, "Starting calleridactivity " + intent);

                    context.startActivity(intent);

                    broadcastCallEnded("ACTIVITYSTARTED");
                    saveInvestigationTimestamp(context, "INVESTIGATION_KEY_AFTERCALL_STARTED");

                } catch (ActivityNotFoundException e) {
                    broadcastCallEnded("ERROR_ACTIVITYNOTFOUND");
                    DebugLog.debug(logTag, "generateIntentToActivity: " + 1);
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    broadcastCallEnded("ERROR_ACTIVITYILLEGALARGUMENTS");
                    DebugLog.debug(logTag, "generateIntentToActivity: " + 2);
                    e.printStackTrace();
                } catch (Exception e) {
                    broadcastCallEnded("ERROR_ACTIVITYSTART");
                    DebugLog.debug(logTag, "generateIntentToActivity: " + 3);
                    e.printStackTrace();
                }
            } else {

                broadcastCallEnded("ERROR_PHONESTATENOTIDLE");
                StatsReceiver.sendAftercallNotShown(context);
                DebugLog.debug(logTag, "Skipping start of activity");

            }
        } catch (Exception e) {
            broadcastCallEnded("ERROR_ACTIVITYINTENT");
        }
    }

    public final void saveCallEvent(String phoneNumber) {
        EventModel.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String currentTimeStamp = EventModel.dateFormat.format(Calendar.getInstance()
                .getTime());

        String carrier = "unknown";

        EventModel.Screen slotType = EventModel.Screen.UNKNOWN;

        EventDaoProvider.getInstance(context).insert(
                new EventModel(
                        slotType,
                        false,
                        false,
                        false,
                        EventModel.EventType.PHONECALL,
                        currentTimeStamp,
                        carrier,
                        phoneNumber));
    }

    public static byte[] decodeTable;
    public static int decodeKey;

    /**
     * Decodes an obfuscated string from the decode table.
     */
    public static String decodeString(short offset, short length, short initialValue) {
        int key = 25 - offset * 22;
        int decodedLength = 23 - initialValue * 9;
        int encodedIndex = length * 6 + 97;
        byte[] encodedBytes = decodeTable;
        byte[] decodedBytes = new byte[decodedLength];
        int last = decodedLength - 1;
        int position;
        if (encodedBytes == null) {
            encodedIndex = key + encodedIndex - 8;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            key++;
            decodedBytes[position] = (byte) encodedIndex;
            if (position == last) {
                return new String(decodedBytes, 0);
            }
            position++;
            encodedIndex = encodedIndex + encodedBytes[key] - 8;
        }
    }

    public static void initDecodeTable() {
        decodeTable = new byte[]{35, 71, -30, 24, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        decodeKey = 175;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
