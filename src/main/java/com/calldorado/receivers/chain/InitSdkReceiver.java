/*
 * Handles the SDK init broadcast, which can also be triggered by a power-connected broadcast. It
 * copies account, app and wsf settings from the resolved package's manifest meta-data into the
 * client and session configs, then either creates a ScreenPriorityNotifier or calls processIntent.
 * sendInitBroadcast emits that same init action, restricted to a package name resolved at runtime.
 * Both paths get that name by reflection, using a class and a no-argument method whose names
 * buildName assembles from keyBytes. initTables sets up keyBytes and keyShift in the static
 * initializer. Checked throwables leave the public methods unwrapped through sneakyThrow.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ad.mopub.DebugLog;
import ad.mopub.ScreenPriorityNotifier;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.data.DataReply;
import com.calldorado.services.GoogleSyncService;
import com.calldorado.util.IntentUtil;

public class InitSdkReceiver extends ReceiverChainHandler
{
    /**
     * Log tag used for DebugLog output.
     */
    public static final String logTag = InitSdkReceiver.class.getSimpleName();
    /**
     * Byte table that buildName reads its per-byte deltas from, and that the reflection calls
     * index to seed buildName. It is assigned in initTables.
     */
    public static byte[] keyBytes = null;
    /**
     * Masked with & 3 to give the first buildName seed for the class name. initTables sets it to
     * 45, and 45 & 3 = 1.
     */
    public static int keyShift = 0;

    /**
     * Runs initTables once at class load, so keyBytes and keyShift are assigned before handle or
     * sendInitBroadcast read them.
     */
    static
    {
        initTables();
    }

    public InitSdkReceiver(Context context)
    {
        super(context);
    }

    @Override
    public final void handle(Intent intent)
    {
        try
        {
            Configs configs = CalldoradoApplication.getInstance(context).getConfigs();

            // Proceeds only when all three hold: the action is INITSDK or power-connected, init is
            // enabled in the client config, and IntentUtil reports no INITSDK action already
            // pending. Otherwise the intent goes to next.
            if (
                    (
                            intent.getAction().equals("com.calldorado.android.intent.INITSDK") ||
                                    intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")
                    ) && configs.getClientConfig().isInitEnabled()
                            && !IntentUtil.hasPendingAction(context,"com.calldorado.android.intent.INITSDK")
                    )
            {
                DebugLog.debug(logTag, (new StringBuilder(" processing intent from ")).append(intent.getStringExtra("from")).toString());

                this.intent = intent;

                // The receive time is stored first, so the timing line below can report
                // milliseconds since the timing config's start time.
                configs.getSessionConfig().setInitReceiverTime(System.currentTimeMillis());

                DebugLog.debug("timing", (new StringBuilder("init receiver ")).append(configs.getSessionConfig().getInitReceiverTime() - configs.getTimingConfig().getStartTime()).toString());

                try
                {
                    PackageManager packageManager = context.getPackageManager();
                    Context ownerContext = context;
                    String ownPackage;

                    // Resolves the name through reflection using the decoded table
                    try
                    {
                        // The shift, the table byte and its successor seed the class name. The
                        // second buildName call produces a method name, which is looked up with no
                        // parameter types and invoked on the context with no arguments.
                        byte shift = (byte) (keyShift & 3);
                        byte tableByte = keyBytes[38];
                        Class<?> resolvedClass = Class.forName(buildName(shift, tableByte, (byte) (tableByte + 1)));
                        byte nextByte = keyBytes[38];
                        ownPackage = (String) resolvedClass.getMethod(buildName(nextByte, (byte) (nextByte + 1), keyBytes[38]), (Class<?>[]) null).invoke(ownerContext, (Object[]) null);
                    }
                    catch (Throwable throwable)
                    {
                        // Reflection reports failures of the invoked method as a wrapping
                        // exception. Rethrowing the cause when present surfaces the original
                        // exception instead of the wrapper.
                        Throwable cause = throwable.getCause();

                        if (cause != null)
                        {
                            throw cause;
                        }

                        throw throwable;
                    }

                    // The reflected String is used as the package whose manifest meta-data
                    // supplies the keys read below.
                    Bundle bundle = packageManager.getApplicationInfo(ownPackage, PackageManager.GET_META_DATA).metaData;
                    String accountId = bundle.getString("com.calldorado.AccountId");
                    String appId = bundle.getString("com.calldorado.AppId");
                    String storeId = bundle.getString("com.calldorado.StoreId");
                    boolean useWsf = bundle.getBoolean("com.calldorado.wsf");
                    boolean showTopBar = bundle.getBoolean("showTopBar");

                    // An absent or empty account id ends configuration with an
                    // IllegalStateException before anything is stored.
                    if (accountId == null || accountId.isEmpty())
                    {
                        IllegalStateException accountIdNotSet = new IllegalStateException((new StringBuilder()).append("Missing account id --- Dialwave init failed! Please refer to the integration guide at portal.dialwave.example.").toString());

                        throw accountIdNotSet;
                    }

                    app.getConfigs().getClientConfig().setAccountId(accountId);

                    // The manifest app id is applied only when the config holds none, so a stored
                    // app id is never overwritten.
                    if (appId != null && app.getConfigs().getClientConfig().getAppId() == null)
                    {
                        app.getConfigs().getClientConfig().setAppId(appId);
                    }

                    DataReply datareply = app.getConfigs().getSessionConfig().getDataReply();

                    // Defaults to "0" when no DataReply is stored. Any other value starts
                    // GoogleSyncService.
                    String delayDays = "0";

                    if (datareply != null)
                    {
                        delayDays = datareply.getDelayDays();
                    }
                    if ( ! delayDays.equals("0") ) {
                        Intent sIntent = new Intent(context,GoogleSyncService.class);
                        context.startService(sIntent);
                    }

                    app.getConfigs().getSessionConfig().setUseWsf(useWsf);
                    DebugLog.debug(logTag, (new StringBuilder(String.valueOf(useWsf))).toString());

                } catch (PackageManager.NameNotFoundException namenotfoundexception)
                {
                    // A missing package is converted into an IllegalStateException. Because it is
                    // thrown from a catch clause, the sibling Exception clause does not see it,
                    // and it propagates to the outer Throwable handler.
                    DebugLog.error(logTag, (new StringBuilder()).append("Failed to load meta-data, NameNotFound: ").append(namenotfoundexception.getMessage()).toString());
                    IllegalStateException accountIdNotSet1 = new IllegalStateException((new StringBuilder()).append("Missing account id --- Dialwave init failed! Meta data can´t be found in the manifest, please refer to the integration guide at portal.dialwave.example.").toString());
                    throw accountIdNotSet1;
                } catch (Exception e) {
                    // Every other exception from the block, including the missing-account-id
                    // IllegalStateException, is only printed here. Execution then continues with
                    // the steps below.
                    e.printStackTrace();
                }

                // Set even after an exception was printed above, so the session records init as
                // received whenever the guard passed.
                configs.getSessionConfig().setInitReceived(true);

                // With no stored screen priority, a ScreenPriorityNotifier is created. Otherwise
                // the inherited processIntent runs.
                if (app
                        .getConfigs()
                        .getSessionConfig()
                        .getScreenPriority() == null)
                {
                    new ScreenPriorityNotifier(context, logTag, null);
                }
                else
                {
                    processIntent();
                }
            }
            else if (next != null)
            {
                next.handle(intent);
            }
        }
        catch (Throwable undeclared)
        {
            // sneakyThrow lets any Throwable, checked or not, leave this method even though it
            // declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Broadcasts the INITSDK action only to the package name resolved by reflection, with
     * packageName put in the "from" extra that handle logs.
     */
    public static void sendInitBroadcast(Context context, String packageName)
    {
        try
        {
            Intent initIntent = new Intent();
            // com.calldorado.android.intent.INITSDK
            initIntent.setAction((new StringBuilder()).append("com.calldorado").append('.').append("android")
                    .append('.').append("intent")
                    .append('.').append("INITSDK")
                    .toString());
            String targetPackage;

            try
            {
                byte shift = (byte) (keyShift & 3);
                byte tableByte = keyBytes[38];
                Class<?> resolvedClass = Class.forName(buildName(shift, tableByte, (byte) (tableByte + 1)));
                byte nextByte = keyBytes[38];
                targetPackage = (String) resolvedClass.getMethod(buildName(nextByte, (byte) (nextByte + 1), keyBytes[38]), (Class<?>[]) null).invoke(context, (Object[]) null);
            }
            catch (Throwable throwable)
            {
                Throwable cause = throwable.getCause();

                if (cause != null)
                {
                    throw cause;
                }

                throw throwable;
            }

            // setPackage limits delivery to receivers in that one package.
            initIntent.setPackage(targetPackage);
            initIntent.putExtra("from", packageName);
            context.sendBroadcast(initIntent);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes a name from the byte table
    public static String buildName(short lengthSeed, byte valueSeed, short indexSeed)
    {
        int value = valueSeed * 6 + 97;
        int length = lengthSeed * 9 + 14;
        int index = 26 - indexSeed * 22;
        byte[] table = keyBytes;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;

        if (table == null)
        {
            value = index++ + value - 8;
            position = 0;
        }
        else
        {
            position = 0;
        }

        while (true)
        {
            // The cast keeps only the low 8 bits, while value itself keeps accumulating as an int.
            result[position] = (byte) value;
            int nextPosition = position + 1;

            if (position == last)
            {
                // The constructor with a high byte of 0 maps each byte to the char with that
                // unsigned value, 0 to 255.
                return new String(result, 0);
            }

            byte delta = table[index];
            index++;
            value = value + delta - 8;
            position = nextPosition;
        }
    }

    /**
     * Assigns the table and shift used by buildName and the reflection calls. It is called from
     * the static initializer.
     */
    public static void initTables()
    {
        keyBytes = (new byte[0]);
        keyShift = 45;
    }

    /**
     * The unchecked cast to T is erased, so the Throwable is thrown unchanged. The
     * RuntimeException return type lets callers write "throw sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
