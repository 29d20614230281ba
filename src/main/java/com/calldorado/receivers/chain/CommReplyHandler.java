/*
 * Handles the broadcast that ends a server exchange. It first checks that the reply carries this
 * app's id, then decrypts and parses the payload into a list of typed objects. processReply then
 * dispatches each object by its runtime type into the shared Configs, the targeting, the search
 * cache and the notifiers. An error or an empty list takes the error path, which clears the shared
 * dispatched flag and wakes threads waiting on ReceiverChainHandler.lock. A search reply that
 * still finds dispatched set wakes them through notifyReceiverThreads. Intents with any other
 * action go on to the next handler in the chain, if there is one.
 */
package com.calldorado.receivers.chain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import ad.mopub.AccountConfig;
import ad.mopub.AppPriority;
import ad.mopub.DebugLog;
import ad.mopub.InitializedAppsReply;
import ad.mopub.PackageEntry;
import ad.mopub.PackageInfoHandler;
import ad.mopub.PackageRecord;
import ad.mopub.PriorityState;
import ad.mopub.ReplyNotifier;
import ad.mopub.ScreenPriorityNotifier;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.CalldoradoEventsManager;
import com.calldorado.ThirdPartyLibraries;
import com.calldorado.ad.AdTracker;
import com.calldorado.ad.Targeting;
import com.calldorado.ad.data_models.AdConfigData;
import com.calldorado.ad.data_models.AdResponse;
import com.calldorado.ad.data_models.TargetingData;
import com.calldorado.configs.Configs;
import com.calldorado.configs.ServerConfig;
import com.calldorado.configs.in_app.HostAppData;
import com.calldorado.configs.in_app.HostAppDataConfig;
import com.calldorado.data.Country;
import com.calldorado.data.DataList;
import com.calldorado.data.DataReply;
import com.calldorado.search.Search;
import com.calldorado.search.data_models.Item;
import com.calldorado.search.manual_search.ManualSearchNotifier;
import com.calldorado.services.GoogleSyncService;
import com.calldorado.services.scraping.DataUtilityService;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.card_list.CardListData;
import com.calldorado.ui.aftercall.follow_up_list.FollowUpListData;
import com.calldorado.ui.settings.SettingsHandler;
import com.calldorado.ui.settings.data_models.Setting;
import com.calldorado.ui.settings.data_models.SettingFlag;
import com.calldorado.ui.shared_wic_aftercall.viewpager.ViewPagerData;
import com.calldorado.util.Base64Util;
import com.calldorado.util.CampaignUtil;
import com.calldorado.util.DeviceUtil;
import com.calldorado.util.EncryptionUtil;
import com.calldorado.util.JsonUtil;
import com.calldorado.util.NotificationUtil;
import com.calldorado.util.PermissionsUtil;
import com.calldorado.util.TelephonyUtil;
import com.calldorado.util.xml.CalldoradoXML;
import com.calldorado.util.xml.XMLAttributes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One link in the ReceiverChainHandler chain. It uses the inherited context, intent, next, lock,
 * dispatched and waitingThreads members, so its calls share state with every other link and with
 * threads blocked on lock.
 */
public class CommReplyHandler extends ReceiverChainHandler
{
/**
 * Serves as the log tag and also as the origin label passed to the search-result setters,
 * ReplyNotifier and ScreenPriorityNotifier.
 */
public static final String TAG = CommReplyHandler.class.getSimpleName();
	
	public CommReplyHandler(Context context)
	{
		super(context);
	}

	/**
	 * Only the COMM_END action is consumed here. getAction() must be non-null because equals is
	 * called on it directly.
	 */
	@Override
	public final void handle(Intent intent)
	{
		if (intent.getAction().equals("com.calldorado.android.intent.COMM_END"))
		{
			DebugLog.debug(TAG, " processing intent ...");
			this.intent = intent;
			String senderClid = null;


			try
			{
				// Reading the extra is guarded, so an intent without it leaves senderClid null and
				// is rejected just below.
				senderClid = intent.getStringExtra("senderClidInit");
			}
			catch (Exception e)
			{
				DebugLog.debug(TAG, "No senderPid - old client");
			}
			// A reply is processed only when its sender id equals the id held in configs. A null
			// id is rejected too, so replies stamped for another id never touch this app's state.
			if (senderClid == null || !senderClid.equals(ConfigProvider.getConfigs().e().q()))
			{
				DebugLog.debug(TAG, "SenderGuidInit (" + senderClid+") != Application bndi ("+ConfigProvider.getConfigs().e().q()+"). Ignore");
				return;
			}

			String errorString = intent.getStringExtra("errorString");
			String replyList = intent.getStringExtra("replyList");
			DebugLog.debug(TAG, "processReply()     errorString = " + errorString);

			// Starts as an empty list so that processReply always receives a non-null list, even
			// when decoding is skipped or fails.
			List<Object> replyListObj = new ArrayList<Object>();

			// An error string or an empty payload skips decoding. processReply still runs with an
			// empty list, so waiting threads are woken through the error path.
			if (errorString == null && replyList != null && !replyList.isEmpty())
			{

				try
				{
					// The payload arrives as Base64 text. It is decoded to bytes, then decrypted
					// back into a JSON string. If decryption returns null, parsing is skipped and
					// processReply still runs with the empty list.
					replyList = EncryptionUtil.decrypt(Base64Util.decode(replyList.getBytes("UTF-8")));
					if (replyList != null)
					{

						JSONObject res = null;
						try
						{
							res = new JSONObject(replyList);
						}
						catch (JSONException e)
						{
							// A parse failure is only printed. res stays null and is still handed
							// to the parser below.
							e.printStackTrace();
						}
						if (res != null)
						{
							DebugLog.verbose(TAG + " res", res.toString(4));
						}

						String messageId = "";
						// If parsing failed, res is null here. The result list may then be empty,
						// which processReply treats as an error.
						replyListObj = JsonUtil.parseReply(context, res, messageId);
						// The decrypted JSON text is stored even when it failed to parse. If this
						// store throws, the list parsed on the previous line is still processed.
						CalldoradoApplication.getInstance(context).getConfigs().b()
								.d(replyList);

					}
				} catch (IOException e)
				{
					e.printStackTrace();
				} catch (Exception e)
				{
					// Any failure in decoding, decrypting or parsing is swallowed here, so the
					// error path in processReply is what wakes any waiters.
					e.printStackTrace();
				}
			}
			// Runs for every intent with a matching sender, whether or not decoding succeeded.
			processReply(errorString, replyListObj, intent);
		}
		else
		{
			// Intents with other actions pass down the chain unchanged. The chain simply ends when
			// next is null.
			if (next != null)
			{
				next.handle(intent);
			}
		}
	}

	/**
	 * Merges the pending host-app entries from config.c().c() into the stored list from
	 * config.c().b() by key. A matching key has its value overwritten and a new key is appended.
	 * For example, stored {a=1,b=2} and pending {b=5,c=7} become {a=1,b=5,c=7}. It runs when a
	 * "dynamic-config-put" string arrives in a reply. Any exception is logged, and the write-back
	 * is then skipped.
	 */
	public final void putHostAppData()
	{
		Configs config = ConfigProvider.getConfigs();
		HostAppDataConfig serverConfig;
		HostAppDataConfig hostAppDataConfig;
		int hostAppIndex;
		HostAppData hostAppData;
		try {
			serverConfig = config.c().b();
			hostAppDataConfig = config.c().c();

			for (int i = 0; i < hostAppDataConfig.getEntries().size(); i++) {
				hostAppData = hostAppDataConfig.getEntries().get(i);
				hostAppIndex = -1;
				// The scan stops at the first stored entry with the same key, so only that entry
				// is updated if the stored list holds the key twice.
				for (int j = 0; j < serverConfig.getEntries().size(); j++) {
					if (serverConfig.getEntries().get(j).getKey().equals(hostAppData.getKey())) {
						hostAppIndex = j;
						break;
					}
				}

				if (hostAppIndex != -1) {
					serverConfig.getEntries().get(hostAppIndex).setValue(hostAppData.getValue());
				} else {
					serverConfig.getEntries().add(hostAppData);
				}
			}

			// The merged list is saved before the pending list is cleared with null. A failure
			// earlier in the method therefore leaves the pending entries in place for a later put.
			config.c().b(serverConfig);
			config.c().a(null);

			DebugLog.debug(TAG, "processPutHostAppData = " + HostAppDataConfig.toJson(serverConfig).toString());
		}
		catch(Exception e) {
			 DebugLog.error(TAG, e.getMessage());
		}

	}

	/**
	 * This method is used to notify all the other ReceiverThreads running in the background. Whenever the server
	 * processes the search request from the client, it sends a reply back to the app. At this time, all the other
	 * threads in the application are notified by calling notifyAll() on the "lock" mutex.
	 */
	public final void notifyReceiverThreads()
	{
		// Does nothing but log a warning unless a dispatch is still marked active. The caller must
		// hold the lock monitor, because notifyAll throws IllegalMonitorStateException otherwise.
		// The only caller here runs inside synchronized (lock).
		if (ReceiverChainHandler.dispatched)
		{
			DebugLog.debug("ReceiverThread", "Search ready. Notifying threads.");
			// Only logs the names of the waiting threads; the actual wake-up is the notifyAll
			// below.
			for (Thread t : ReceiverChainHandler.waitingThreads)
			{
				DebugLog.debug("ReceiverThread", "Notifying " + t.getName());
			}
			// The flag is cleared before notifyAll, so woken threads see the search as finished.
			ReceiverChainHandler.dispatched = false;
			Search.b(context);
			lock.notifyAll();
		} else
		{
			DebugLog.warn("ReceiverThread", "searchActive was already false when the reply arrived...");
		}
	}

	/**
	 * Applies one parsed reply. The error path returns early. Otherwise each object is handled in
	 * list order, so the effects of an earlier object are visible to later ones. For example, a
	 * HostAppDataConfig stored earlier in the list is the one that a later "dynamic-config-put"
	 * string merges into.
	 */
	public final void processReply(String errorString, List<Object> replyList, Intent orgIntent)
	{
		DebugLog.verbose(TAG, "processReply");

		// ************* process error ******************

		if (errorString != null || replyList == null || replyList.size() == 0)
		{
			if (replyList == null || replyList.size() == 0)
			{
				DebugLog.debug(TAG, "ERROR!!!!! reply list is empty or null!!");
			}
			DebugLog.debug(TAG, "ERROR!!!!! COMM_END COMMUNICATION ERROR: " + errorString);
			// The flag reset and notifyAll happen under the monitor, so every waiter wakes to
			// dispatched == false. ReplyNotifier is not called on this path.
			synchronized (ReceiverChainHandler.lock)
			{
				ConfigProvider.getConfigs().h().A();
				ReceiverChainHandler.dispatched = false;
				CalldoradoEventsManager.getInstance().onError(errorString, context);
				lock.notifyAll();
			}
			return;
		}
		// **************** process ok reply *******************
		DebugLog.debug(TAG, "comm ok ");
		Configs cfg = ConfigProvider.getConfigs();
		cfg.h().c();

		// Each object is dispatched by its runtime type. Types not matched below, and strings
		// other than the three commands, are ignored.
		for (Object obj : replyList)
		{
			if (obj instanceof ServerConfig)
			{
				ServerConfig serverConfig = (ServerConfig) obj;
				DebugLog.debug(TAG, "return code: " + serverConfig.getReturnCode());
				String packageName;
				try
				{
					// Builds a class name and a method name with decodeString from the static
					// table and key, then invokes that method on context with no arguments. The
					// result is cast to String. A failure is rethrown unchecked, unwrapped to its
					// cause when there is one. This aborts the rest of the list and skips
					// ReplyNotifier.
					byte classKey = (byte) (key & 5);
					Class<?> contextClass = Class.forName(decodeString(classKey, classKey, classKey));
					byte methodKey = encodedBytes[38];
					packageName = (String) contextClass.getMethod(decodeString(methodKey, methodKey, methodKey), (Class<?>[]) null)
							.invoke(context, (Object[]) null);
				} catch (Throwable e)
				{
					Throwable cause = e.getCause();
					if (cause != null)
					{
						throw CommReplyHandler.<RuntimeException>sneakyThrow(cause);
					}
					throw CommReplyHandler.<RuntimeException>sneakyThrow(e);
				}
				DebugLog.debug(TAG, "package name: " + packageName);

				// A non-zero return code picks a message per code. Code 99 shows server-supplied
				// text. Any other code leaves both strings null, and the toast then reads "null -
				// null" through string concatenation. No config values are copied on this branch.
				if (serverConfig.getReturnCode() != 0)
				{

					String outputStr = null;
					String title = null;

					switch (serverConfig.getReturnCode())
					{
					case 11:
						outputStr = "Invalid binary id";
						title = "Calldorado";
						break;
					case 13:
						outputStr = "Package name already in use by another calldorado account!";
						title = "Calldorado";
						break;
					case 14:
						outputStr = "Invalid account id";
						title = "Calldorado";
						break;
					case 15:
						outputStr = "Invalid distributor id";
						title = "Calldorado";
						break;
					case 16:
						outputStr = "Tampering detected!";
						title = "Calldorado";
						break;
					case 99:
						outputStr = serverConfig.m0();
						title = "Calldorado";
						break;
					default:
						break;
					}

					DebugLog.error(TAG, outputStr);

					// Branches on DeviceUtil.b(). When it returns false a dialog is shown;
					// otherwise a long toast is shown.
					if (!DeviceUtil.b())
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(outputStr).setTitle(title);
						AlertDialog alertDialog = builder.create();
						// The system-alert window type lets the dialog appear from a non-Activity
						// context. Any failure of show() is ignored.
						alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						try
						{
							alertDialog.show();
						} catch (Exception e)
						{
						}
					} else
					{
						Toast.makeText(context, title + " - " + outputStr, Toast.LENGTH_LONG).show();
					}
				} else
				{
					// These two writes happen before the check below, so they apply even when the
					// rest of the config is skipped.
					cfg.e().e(serverConfig.c());
					ConfigProvider.getConfigs().h().d(serverConfig.o0());
					// As the log states, a debug config set in the debug dialog blocks the new
					// server config unless serverConfig.o() is true. continue skips every later
					// setter for this object only.
					if (cfg.b().p() && !serverConfig.o())
					{
						DebugLog.error(TAG, "Debug config is set in the debug dialog and a new conf is received from the server, the new conf is ignored");
						continue;
					}

					// When U0() differs from the stored value, the new value is stored. Next, if
					// an account config exists and its version differs from cfg.h().o(), it is
					// left as is. Otherwise it is replaced by one with an empty package list, and
					// packageRemovedOrCleared is reset, a flag that processInitializedApps reads.
					if (serverConfig.U0() != cfg.h().o())
					{
						cfg.h().g(serverConfig.U0());
						if (cfg.c().a() != null && (cfg.h().o() != cfg.c().a().getVersion()))
						{
						} else
						{
							AccountConfig accountConfig = new AccountConfig();
							accountConfig.setPackages(new ArrayList<String>());

							cfg.c().a(accountConfig);
							PreferenceManager
									.getDefaultSharedPreferences(context)
									.edit().putBoolean("packageRemovedOrCleared", false)
									.apply();
						}
					}

					cfg.h().t(serverConfig.y());
					cfg.i().a(serverConfig.w());
					cfg.h().a(serverConfig.A());
					cfg.h().h(serverConfig.t0());
					cfg.h().l(serverConfig.q());
					cfg.h().j(serverConfig.O0());
					cfg.i().g(serverConfig.f0());
					cfg.g().g(serverConfig.D0());
					cfg.d().a(serverConfig.a1());
					cfg.i().a(serverConfig.I());
					cfg.i().b(serverConfig.E0());
					cfg.a().i(serverConfig.R0());
					// English fallback: W() is stored only when the value just written through
					// E0() is null or empty and the device language is "en".
					if ((cfg.i().b() == null || cfg.i().b().length() == 0) && Locale.getDefault().getLanguage().equals("en"))
					{
						cfg.i().a(serverConfig.W());
					}
					cfg.h().e(serverConfig.j());
					cfg.h().p(serverConfig.v());
					cfg.h().j(serverConfig.J0());
					cfg.d().c(serverConfig.D());
					cfg.a().h(serverConfig.Z());
					cfg.d().g(serverConfig.h());
					cfg.f().e(serverConfig.p());
					cfg.h().c(serverConfig.k0());
					cfg.d().a(serverConfig.m());
					cfg.d().b(serverConfig.k());
					cfg.c().d(serverConfig.e0());
					cfg.g().c(serverConfig.z0());
					cfg.a().b(serverConfig.K0());
					cfg.f().a(serverConfig.N());
					cfg.h().i(serverConfig.H0());
					cfg.h().q(serverConfig.q0());
					cfg.a().f(serverConfig.u());
					cfg.a().g(serverConfig.W0());
					cfg.a().e(serverConfig.S());
					cfg.i().e(serverConfig.s());
					cfg.i().c(serverConfig.x0());
					cfg.d().d(serverConfig.b1());
					cfg.a().f(serverConfig.a0());

					// When cfg.b().d() is true, these fixed lists override the two values written
					// from s() and x0() a few lines above.
					if (cfg.b().d())
					{
						cfg.i().e("calendarlauncher,sms,native,reminder,mutemic,muteringtone");
						cfg.i().c("native,cards,sms,native,reminder,more");
					}

					// z0() was already written above; it is written again here only when non-null.
					if (serverConfig.z0() != null)
					{
						cfg.g().c(serverConfig.z0());
					}

					if (serverConfig.c0() != null)
					{
						cfg.h().d(serverConfig.c0());
					}

					// -1 leaves the stored flag unchanged. 0 sets it false and any other value
					// sets it true, so 1 and, for example, 2 both give true.
					if (serverConfig.B0() != -1)
					{
						switch (serverConfig.B0())
						{
						case 0:
							cfg.h().r(false);
							break;
						case 1:
							cfg.h().r(true);
							break;
						default:
                            cfg.h().r(true);
							break;
						}
					}
					// A stored value of 0 is raised to 1 after the server values are applied.
					if (ConfigProvider.getConfigs().h().D0() == 0)
					{
						ConfigProvider.getConfigs().h().l(1);
					}


					cfg.g().d(serverConfig.u0());
					cfg.g().c(serverConfig.L0());
					cfg.h().a(serverConfig.a());
					if (serverConfig.Y() != null)
					{
						cfg.e().a(serverConfig.Y());
					}

					cfg.g().f(serverConfig.A0());
					cfg.a().c(serverConfig.H());

					// Records the time of this config update in milliseconds.
					cfg.h().h(System.currentTimeMillis());

					DebugLog.debug(TAG, "procesConfig() serverConfig.getRet() = " + serverConfig.getReturnCode() + ", getCfgSrvHandshake() = " + ConfigProvider.getConfigs().e().c());

					// On this branch the return code is 0, so the block that follows depends only
					// on the handshake flag.
					if (serverConfig.getReturnCode() == 0)
					{

						// The handshake flag is set before the events, so this block runs only
						// while the flag is unset. The firstHandshakeSent preference separately
						// ensures the stats are sent once, but it is written only when cfg.f().a()
						// is true.
						if (!ConfigProvider.getConfigs().e().c())
						{
							// First ever handshake

							ConfigProvider.getConfigs().e().f(true);
							cfg.e().z();
							CalldoradoEventsManager.getInstance()
									.onFirstHandshake(context);
							SharedPreferences pref = context
									.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);

							if (!pref.getBoolean("firstHandshakeSent", false))
							{
								if (cfg.f().a())
								{
									if (!CampaignUtil.hasCampaign(context))
									{
										StatsReceiver.sendStat(context, "sdk_first_handshake_campaign", null);
									}

									StatsReceiver.sendStat(context, "sdk_first_handshake", null);

									// commit() writes synchronously, so the preference is saved
									// before the dark-mode event below.
									pref.edit()
											.putBoolean("firstHandshakeSent", true)
											.commit();

									// On API 29 and later, only UI_MODE_NIGHT_YES triggers the
									// dark_mode_enabled call; the other night-mode values fall
									// through to break.
									if (Build.VERSION.SDK_INT >= 29) {
										final int nightModeFlags =
												context.getResources().getConfiguration().uiMode &
														Configuration.UI_MODE_NIGHT_MASK;
										switch (nightModeFlags) {
											case Configuration.UI_MODE_NIGHT_YES:
												Calldorado.b(context, "dark_mode_enabled");
												break;

											case Configuration.UI_MODE_NIGHT_NO:

											case Configuration.UI_MODE_NIGHT_UNDEFINED:
												break;
										}
									}

								}
							}
						}
					}

					cfg.a().b(serverConfig.M());
					AdTracker.b(context);
					cfg.f().f(serverConfig.n0());
					cfg.f().d(serverConfig.E());
					cfg.h().j(serverConfig.X());
					cfg.h().f(serverConfig.T());
					boolean newLoadtype;
					// newLoadtype records whether X0() differs from the stored value before that
					// value is overwritten.
					if (cfg.a().b() != serverConfig.X0())
					{
						newLoadtype = true;
					} else
					{
						newLoadtype = false;
					}

					cfg.a().b(serverConfig.X0());
					DebugLog.debug(TAG, "SDK loadtype=" + cfg.a().b() + ", new loadtype=" + newLoadtype);
					// Only a change of value acts. A new value of 4 re-initializes the SDK with
					// INIT_SDK_INTENT, and a new value of 3 clears the initialized-apps list. For
					// example, a change from 2 to 4 initializes and a change to 1 does nothing.
					switch (newLoadtype ? 1 : 0)
					{
					case 0:
						break;
					case 1:

						if (cfg.a().b() == 4)
						{
							CalldoradoApplication.initialize(context, "INIT_SDK_INTENT");
						} else
						{
							if (cfg.a().b() == 3)
							{

								List<String> initedApps = CalldoradoApplication.getInstance(context)
										.getInitializedApps();

								// Removing the list from itself empties it in place, so the list
								// object returned by getInitializedApps is cleared.
								initedApps.removeAll(initedApps);

							}
        				}
        				break;
        			}
					boolean construction = false;
					// The new Y0() value is stored before the updater runs, so update(cfg) sees
					// it.
					if (serverConfig.Y0() != cfg.a().n())
					{
						construction = true;
					}

					cfg.a().k(serverConfig.Y0());

					if (construction)
					{
						ConfigProvider.getConfigUpdater().update(cfg);
					}

					cfg.f().d(serverConfig.p0());
					cfg.d().e(serverConfig.P());
					cfg.d().e(serverConfig.P());
					cfg.h().b(serverConfig.Z0());
					cfg.h().k(serverConfig.P0());
					cfg.h().i(serverConfig.l());
					cfg.h().e(serverConfig.j0());
					cfg.h().f(serverConfig.s0());
					cfg.d().f(serverConfig.Q0());
					cfg.a().c(serverConfig.B());
					cfg.a().a(serverConfig.b());
					cfg.h().e(serverConfig.j0());
					cfg.h().f(serverConfig.s0());
					cfg.d().f(serverConfig.Q0());
					cfg.a().c(serverConfig.B());
					cfg.a().a(serverConfig.b());
					cfg.f().c(serverConfig.b0());
					cfg.f().e(serverConfig.N0());
					cfg.f().g(serverConfig.R());
					cfg.f().h(serverConfig.U());
					cfg.f().b(serverConfig.T0());
					cfg.g().a(serverConfig.C());
					cfg.g().h(serverConfig.l0());
					cfg.d().i(serverConfig.t());
					cfg.g().g(serverConfig.O());
					cfg.d().e(serverConfig.G());
					cfg.d().b(serverConfig.i0());
					cfg.c().e(serverConfig.G0());
					cfg.c().a(serverConfig.x());
					cfg.c().c(serverConfig.v0());
					cfg.e().c(serverConfig.M0());
					cfg.h().s(serverConfig.r0());
					cfg.h().c(serverConfig.w0());
					cfg.h().a(serverConfig.g0());
					cfg.h().g(serverConfig.h0());
					cfg.h().u(serverConfig.S0());
					cfg.h().y(serverConfig.V());
					cfg.h().k(serverConfig.F0());
					cfg.h().x(serverConfig.Q());
					cfg.h().i(serverConfig.V0());
					cfg.a().d(serverConfig.d());
					cfg.a().d(serverConfig.d0());
					cfg.a().a(serverConfig.C0());
					cfg.d().c(serverConfig.i());

					if (ThirdPartyLibraries.a(context))
					{
						if (cfg.h().o0())
						{
							cfg.h().h(serverConfig.I0());
							cfg.h().h(serverConfig.r());
							cfg.h().e(serverConfig.z());

							cfg.h().i(serverConfig.n());
							cfg.h().o(false);
						}
					}

					if (cfg.h().h().equals("install"))
					{
						if (!PermissionsUtil.b(context))
						{
							PermissionsUtil.c(context, cfg.f().b());
						}
					}

					if (cfg.h().h().equals("update"))
					{
						cfg.h().d(false);
					}

					// Parses a semicolon-separated list of key=value pairs. "default=1;locked=0"
					// calls cfg.g().c(1), then cfg.g().i(0). An entry without '=' or with a
					// non-integer value throws, ending the loop; entries applied before it stay
					// applied.
					if (!TextUtils.isEmpty(serverConfig.y0()))
					{
						try
						{
							String[] askExport = serverConfig.y0().split(";");
							for (String s : askExport)
							{
								int value = Integer.valueOf(s.split("=")[1]);
								if (s.contains("default"))
								{
									cfg.g().c(value);
								} else if (s.contains("locked"))
								{
									cfg.g().i(value);
								}
							}
						} catch (Exception e)
						{
							DebugLog.error(TAG, e.getMessage());
						}
					}

					NotificationUtil.f(context);
					NotificationUtil.a(cfg);
					// Requests a sync after all the values above are stored; the string passed is
					// the reason label.
					ConfigProvider.getSyncManager().requestSync(context, "endreceiver config");

					cfg.h().g("");
					if (serverConfig.L())
					{
						cfg.e().b(true);
					}
					if (serverConfig.F())
					{
						cfg.e().k();
					}
				}
			} else if (obj instanceof Search)
			{
				DebugLog.debug(TAG, "reply = " + replyList);

				Search searchResult = (Search) obj;

				// Records when the server result arrived, under the investigation key.
				PhoneStateReceiver.saveInvestigationTimestamp(context, "INVESTIGATION_KEY_SERVER_RESULT");
				boolean isAb = false;
				// isAb only appears in the log line below.
				if (orgIntent.getBundleExtra("requestBundle") != null)
				{
					isAb = orgIntent.getBundleExtra("requestBundle").getBoolean("isAb", false);
				}
				boolean searchFromWic = orgIntent.getBooleanExtra("searchFromWic", false);
				DebugLog.debug(TAG, "search obj = " + searchResult.toString() + " return val : " + searchResult.getResponseCode() + ", isAbSearch:" + isAb);
				CalldoradoApplication application = CalldoradoApplication.getInstance(context);
				// The result is cached under the phone number held before this line, and only then
				// is the phone number replaced by the result's query.
				Search.cacheResult(application.getPhoneStateData().getPhoneNumber(), searchResult);
				application.getPhoneStateData().setPhoneNumber(searchResult.getQuery());

				Configs tmpCfg = application.getConfigs();
				DebugLog.debug(TAG, "cfg.isManualSearch()=" + tmpCfg.h().i0());
				// Manual-search path. The result goes to cfg.g() when the search came from the WIC
				// and to cfg.h() otherwise. dispatched is cleared without notifyAll, and listeners
				// learn the outcome through ManualSearchNotifier instead.
				if (tmpCfg.h().i0())
				{
					// A result without a key is also cached under its own query.
					if (searchResult != null && (searchResult.getKey() == null || searchResult.getKey().isEmpty()))
					{
						Search.cacheResult(searchResult.getQuery(), searchResult);
					}
					if (searchFromWic)
					{
						DebugLog.debug(TAG, "searchFromWic=true");
						tmpCfg.g().a(searchResult, TAG + " 1");
					} else
					{
						tmpCfg.h().a(searchResult, TAG + " 1");
					}
					ReceiverChainHandler.dispatched = false;
					if (searchResult.getResponseCode() == 0)
					{
						DebugLog.debug(TAG, "search.getRet() == 0");
						ManualSearchNotifier.getInstance(context)
								.notifyReady(searchFromWic);
					} else
					{
						ManualSearchNotifier.getInstance(context)
								.notifyFailed("ERROR_SERVER_NO_RESULT");
					}
				} else
				{
					// Automatic-search path, under the shared monitor. The result is always stored
					// in cfg.h(), and also in cfg.g() when it came from the WIC. Waiters are woken
					// only if a dispatch is still active.
					synchronized (ReceiverChainHandler.lock)
					{
						DebugLog.debug(TAG, "Lock held by processSearch: " + ReceiverChainHandler.lock.isHeldByCurrentThread());
						if (searchResult != null && (searchResult.getKey() == null || searchResult.getKey().isEmpty()))
						{
							Search.cacheResult(searchResult.getQuery(), searchResult);
						}

						if (searchFromWic)
						{
							tmpCfg.g().a(searchResult, TAG + " 2");
						}

						tmpCfg.h().a(searchResult, TAG + " 2");
						if (ReceiverChainHandler.dispatched)
						{
							// Starts the data service when o() is true and the server either
							// failed or returned a first item whose source is "zx-phone". The size
							// check guards get(0).
							if (searchResult.o() && (searchResult.getResponseCode() != 0 || (searchResult.getItems().size() > 0 && ((Item) searchResult.getItems().get(0)).getSource().equals("zx-phone"))))
							{
								DebugLog.debug(TAG, "seach = " + searchResult.o());
								String phoneToScrape = CalldoradoApplication.getInstance(context)
										.getPhoneStateData().getPhoneNumber();
								DebugLog.debug(TAG, "Scrapping number: " + phoneToScrape);
								Country country = TelephonyUtil.a(context, searchResult, phoneToScrape);
								// No service is started when no country can be derived for the
								// number.
								if (country != null)
								{
									DebugLog.debug(TAG, "Scrapping Country: " + country.toString());
									Intent scrape = new Intent(context, DataUtilityService.class);
									scrape.putExtra("country", country.getName());
									scrape.putExtra("prefix", country.getPrefix());
									scrape.putExtra("number", phoneToScrape);
									try
									{
										// startService can throw on some Android versions; the
										// exception is printed and the reply continues.
										context.startService(scrape);
									} catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}

							// Called while still holding lock, which notifyAll requires.
							notifyReceiverThreads();
						}
					}
				}
			} else if (obj instanceof AdResponse)
			{
				AdResponse adResponse = (AdResponse) obj;
				ConfigProvider.getTargeting().setNameLists(adResponse);
			} else if (obj instanceof TargetingData)
			{
				TargetingData targetingData = (TargetingData) obj;
				Targeting ta = ConfigProvider.getTargeting();
				ta.setCurrentTargeting(targetingData);
				ta.setSingleTargetAvailable(Boolean.TRUE);

			} else if (obj instanceof AdConfigData)
			{
				AdConfigData adConfig = (AdConfigData) obj;
				ConfigProvider.getTargeting().setHistoric(adConfig);
			} else if (obj instanceof DataList)
			{
				DataList dataListObj = (DataList) obj;
				Configs configs = ConfigProvider.getConfigs();
				// A DataList with items is stored and cfg.h().o(0) is called. A null or empty list
				// calls cfg.h().f(false) instead.
				if (dataListObj != null && dataListObj.getItems() != null && dataListObj.getItems().size() != 0)
				{
					configs.h().a(dataListObj);
					configs.h().o(0);
				} else
				{
					configs.h().f(false);
				}
			} else if (obj instanceof DataReply)
			{
				DataReply dataReplyObj = (DataReply) obj;
				ConfigProvider.getConfigs().h().a(dataReplyObj);
				// The data is stored before GoogleSyncService starts, so the service reads the new
				// value.
				Intent googleServiceIntent = new Intent(context, GoogleSyncService.class);
				try
				{
					context.startService(googleServiceIntent);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else if (obj instanceof CalldoradoXML)
			{
				CalldoradoXML xmlFromServer = (CalldoradoXML) obj;
				DebugLog.debug(TAG, "return code: " + xmlFromServer.getReturnCode());
				// XML from the server is applied only when its return code is 0; otherwise it is
				// dropped.
				if (xmlFromServer.getReturnCode() == 0)
				{
					XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);
					xmlAttributes.a(context, xmlFromServer);
					xmlAttributes.a(xmlFromServer);
				}
			} else if (obj instanceof PackageRecord)
			{
				PackageRecord pagePackageRecord = (PackageRecord) obj;
				processPackageInfo(pagePackageRecord);
			} else if (obj instanceof InitializedAppsReply)
			{
				InitializedAppsReply dataReply = (InitializedAppsReply) obj;
				processInitializedApps(dataReply);
			} else if (obj instanceof FollowUpListData) {
				FollowUpListData followUpListData = (FollowUpListData) obj;
				ConfigProvider.getConfigs()
						.d().a(followUpListData);
			}
			else if (obj instanceof ViewPagerData) {
				ViewPagerData aftercallPageData = (ViewPagerData) obj;
				ConfigProvider.getConfigs()
						.e().a(aftercallPageData);
			}

			else if (obj instanceof CardListData) {
				CardListData acList = (CardListData) obj;
				Configs config = ConfigProvider.getConfigs();
				DebugLog.debug(TAG, "acList=" + CardListData.toJson(acList).toString());
				config.d().a(acList);
			}

			else if (obj instanceof HostAppDataConfig) {
				HostAppDataConfig hostAppDataConfig = (HostAppDataConfig) obj;
				if (HostAppDataConfig.toJson(hostAppDataConfig) != null) {
					DebugLog.debug(TAG, "processGetHostAppData = " + HostAppDataConfig.toJson(hostAppDataConfig).toString());
				}
				ConfigProvider.getConfigs().c().b(hostAppDataConfig);
			}

			else
			{
				if (obj instanceof String)
				{
					String reply = (String) obj;
					// The three commands are checked independently. "referral" and "kill-staging"
					// ignore case, while "dynamic-config-put" must match exactly.
					if ("referral".equalsIgnoreCase(reply))
					{
						ConfigProvider.getConfigs().h().E0();
						DebugLog.debug(TAG, "ReferrerTrack = received by server");
					}
					if ("kill-staging".equalsIgnoreCase(reply))
					{
						// Each "kill-staging" inverts the boolean read through S(), so two such
						// replies restore the original value.
						ConfigProvider.getConfigs().h().b(!ConfigProvider.getConfigs().h().S());
					}

					if ("dynamic-config-put".equals(reply))
					{
                        putHostAppData();
					}
				}
			}
		}

		// Reached once per successful reply, after every object has been applied.
		new ReplyNotifier().notifyReply(context, TAG);

	}
	/**
	 * Accepts a screen-priority list if none is stored or if it is newer by timestamp. It then
	 * applies the entry whose package matches the reflective lookup result, and syncs using the
	 * first entry's package name.
	 */
	public final void processInitializedApps(InitializedAppsReply dataReply)
	{
		CalldoradoApplication application = CalldoradoApplication.getInstance(context);
		PriorityState pS = application.getPriorityState();

		// Defaults to 1, so a missing reply is treated as a single initialized app.
		int numberOfInitializedApps = 1;
		if (dataReply != null && dataReply.getApps() != null) {
			numberOfInitializedApps = dataReply.getApps().size();
			DebugLog.debug(TAG, "numberOfInitializedApps: " + numberOfInitializedApps);
		}

		// dataReply and its timestamp must be non-null whenever a screen priority is already
		// stored, because they are dereferenced here.
		if (pS.getScreenPrio() == null || dataReply.getTimestamp().after(pS.getScreenPrio().getTimestamp()))
		{
			if (pS.getScreenPrio() != null && pS.getScreenPrio().getApps() != null)
			{
				for (AppPriority appPrio : pS.getScreenPrio().getApps())
				{
					DebugLog.debug(TAG, "localScreenPriority getPackageName: " + appPrio.getPackageName());
				}
			}
			// The new priority list is stored before the loop, so getActualSetting below reads the
			// updated state.
			application.getPriorityState().setScreenPrio(dataReply);

			boolean first = true;
			// getApps() must be non-null here.
			for (AppPriority appPrio : dataReply.getApps())
			{
				String packageName;
				try
				{
					// Same reflective lookup as in processReply. It is repeated for every entry
					// in the reply although its result does not depend on appPrio.
					byte classKey = (byte) (key & 5);
					Class<?> contextClass = Class.forName(decodeString(classKey, classKey, classKey));
					byte methodKey = encodedBytes[38];
					packageName = (String) contextClass.getMethod(decodeString(methodKey, methodKey, methodKey), (Class<?>[]) null)
							.invoke(context, (Object[]) null);
				} catch (Throwable e)
				{
					Throwable cause = e.getCause();
					if (cause != null)
					{
						throw CommReplyHandler.<RuntimeException>sneakyThrow(cause);
					}
					throw CommReplyHandler.<RuntimeException>sneakyThrow(e);
				}
				// Compared case-insensitively, so only entries naming the lookup result receive
				// the setting.
				if (packageName.equalsIgnoreCase(appPrio.getPackageName()))
				{
					application.getConfigs().c().g();
					Setting setting = appPrio.getSetting();

					if (setting.b()) {
						ConfigProvider.getConfigs().e().t();
					}

					SettingFlag flag;
					// With several initialized apps the flag is code 4. With one app a stored
					// code-4 missed-calls flag is cleared and -1 is used. For example, 3 apps give
					// SettingFlag(4) and 1 app gives SettingFlag(-1).
					if (numberOfInitializedApps>1) {
						flag = new SettingFlag(4);
					} else {
						SettingsHandler settingsHandler = SettingsHandler.getInstance(context);
						if (settingsHandler.getMissedCallsFlag().getCode() == 4) {
							settingsHandler.clearFlagFour();
						}
						flag = new SettingFlag(-1);
					}

					application.getConfigs().e()
							.a(setting, flag);

					DebugLog.debug(TAG, "Found prio " + setting);

					SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(context);
					// Restores the stored setting only once the package was flagged as removed or
					// cleared and this is the only initialized app. The flag is reset to false
					// when a new account config is created in processReply.
					if (sP.getBoolean("packageRemovedOrCleared", false) && numberOfInitializedApps == 1)
					{
						application.getConfigs().c()
								.a(application.getPriorityState().getActualSetting(), flag);
					}
				}

				// Only the first entry, matching or not, sets the stored package name and requests
				// a sync.
				if (first)
				{
					application.getConfigs().h().l(appPrio.getPackageName());
					application.getSyncManager().requestSync(context, "endreceiver prio");
				}

				first = false;
			}

			// Constructed with context and TAG after the list has been accepted; a stale list
			// reaches neither this nor the loop above.
			new ScreenPriorityNotifier(context, TAG);
		}
	}

	/**
	 * Stores the record, logs every entry, then hands it to a new PackageInfoHandler. getEntries()
	 * must be non-null.
	 */
	public final void processPackageInfo(PackageRecord packageRecord) {
		ConfigProvider.getConfigs().c().a(packageRecord);
		DebugLog.debug(TAG, "processPackageInfo" + packageRecord.getPkId());

		for (PackageEntry packag : packageRecord.getEntries()) {
			DebugLog.debug(TAG, "processPackageInfo packag.getName(): " + packag.getName());
			DebugLog.debug(TAG, "processPackageInfo  packag.getClientId(): " + packag.getClientId());
			DebugLog.debug(TAG, "processPackageInfo packag.getAppId():" + packag.getAppId());
		}
		PackageInfoHandler packageInfoHandler = new PackageInfoHandler();
		packageInfoHandler.handle(context, packageRecord);
	}


	/**
	 * The table read by decodeString. The static initializer fills it and the key at class load,
	 * so both are set before any method of this class runs.
	 */
	public static byte[] encodedBytes;
	public static int key;

	/**
	 * Builds a string of b*9+14 bytes. The first byte is a start value derived from s, and each
	 * later byte adds (entry - 8) from consecutive table entries, starting at an index derived
	 * from i. Values wrap into a byte. The String(bytes, 0) constructor gives each char a zero
	 * high byte. Reading past the table throws ArrayIndexOutOfBoundsException, which the callers'
	 * catch rethrows.
	 */
	public static String decodeString(byte b, int i, short s)
	{
		int size = b * 9 + 14;
		int i2 = s * -6 + 103;
		int i3 = i * -22 + 26;

		if (encodedBytes == null)
		{
			i2 += size - 8;
			i3++;
		}

		byte[] byteStr = new byte[size];
		int index = 0;

		while (true)
		{
			byteStr[index++] = (byte) i2;
			if (index == size)
			{
				return new String(byteStr, 0);
			}
			i2 += (encodedBytes[i3] + -8);
			i3++;
		}
	}

	/**
	 * Runs once when the class is loaded, before either reflective lookup can call decodeString.
	 */
	static
	{
		initEncodedData();
	}

	/**
	 * Fills the 39-entry table and the key. Callers read entry 38 and mask the key to obtain
	 * decodeString arguments.
	 */
	public static void initEncodedData()
	{
		byte[] tmp = new byte[39];
		tmp[0] = 92;
		tmp[1] = -91;
		tmp[2] = -127;
		tmp[3] = 21;
		tmp[4] = 21;
		tmp[5] = -2;
		tmp[6] = 22;
		tmp[7] = 5;
		tmp[8] = 2;
		tmp[9] = 3;
		tmp[10] = -46;
		tmp[11] = 61;
		tmp[12] = 20;
		tmp[13] = 7;
		tmp[14] = 14;
		tmp[15] = -7;
		tmp[16] = 17;
		tmp[17] = 14;
		tmp[18] = -62;
		tmp[19] = 29;
		tmp[20] = 52;
		tmp[21] = 7;
		tmp[22] = 14;
		tmp[23] = -7;
		tmp[24] = 27;
		tmp[25] = 4;
		tmp[26] = 6;
		tmp[27] = 23;
		tmp[28] = -28;
		tmp[29] = 25;
		tmp[30] = 10;
		tmp[31] = 16;
		tmp[32] = -2;
		tmp[33] = 14;
		tmp[34] = 6;
		tmp[35] = -15;
		tmp[36] = 27;
		tmp[37] = 20;
		tmp[38] = 0;

		encodedBytes = tmp;
		key = 195;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the throwable itself is thrown, checked or
		// not. The method never returns normally; callers write throw before the call only to end
		// their flow for the compiler.
		throw (T) thrown;
	}
}
