package com.calldorado.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

import ad.mopub.DebugLog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdConfigData;
import com.calldorado.ad.data_models.AdResponse;
import com.calldorado.ad.data_models.TargetingData;
import com.calldorado.ad.data_models.TargetingEntry;
import com.calldorado.ad.data_models.UserTargeting;
import com.calldorado.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the list of ad-targeting key/value parameters for a call and keeps the data it needs in
 * one private preferences file, caching most values in fields. Each cached value has its own lock
 * object, and its getter loads it lazily from a JSON string in the preferences. Its setter updates
 * the field and writes it back, storing an empty string for null. buildParams takes the normalized
 * phone number and name query set beforehand, matches them and the stored SMS strings against
 * typed pattern entries held in nameLists, and appends version, network, call-duration and stored
 * targeting pairs. reset clears the per-call inputs.
 */
public class Targeting {

	public static final String TAG;

	/**
	 * Table read by decode and by buildParams; it is filled by initDecodeTable in the static
	 * initializer, so it is ready before any instance exists.
	 */
	public static byte[] decodeTable;

	public static int decodeSeed;

	static {
		// Runs before TAG is set, so the table is available to any later static use.
		initDecodeTable();
		TAG = Targeting.class.getSimpleName();
	}
	
	/**
	 * Every preference read and write goes through this context, so it must be non-null before any
	 * getter or setter runs.
	 */
	public Context context = null;

	/**
	 * Each lock below guards one cached field or preference key; a getter and its setter share the
	 * same lock, so a lazy load cannot interleave with a write.
	 */
	public final Object nameListsLock = new Object();

	/**
	 * Null means either not yet loaded or nothing usable stored; the getter then retries the
	 * preference read on every call.
	 */
	public AdResponse nameLists = null;

	public final Object currentLock = new Object();

	public final Object historicLock = new Object();

	public final Object singleTargetLock = new Object();

	public final Object userLock = new Object();

	public final Object namedLock = new Object();

	public final Object smsLock = new Object();

	public TargetingData currentTargeting = null;

	public AdConfigData historic = null;

	public UserTargeting userTargeting = null;

	/**
	 * Reused across calls: buildParams clears and refills this same list and returns it, so a
	 * caller holding an earlier result sees it change.
	 */
	public List<String> params = new ArrayList<String>();

	public String phoneNumber = null;

	public String nameQuery = null;

	/**
	 * A null value means not yet read; isSingleTargetAvailable then loads it from the preferences.
	 */
	public Boolean singleTargetAvailable;

	public Targeting(Context context) {
		this.context = context;
	}

	/**
	 * Strips whitespace at both ends and every space, dot, slash, hyphen and parenthesis, e.g. "
	 * (555) 123-4567 " becomes "5551234567"; null is stored as null.
	 */
	public final void setPhoneNumber(String number) {
		if (number != null) {
			number = number.trim();
			number = number.replace(" ", "");
			number = number.replace(".", "");
			number = number.replace("/", "");
			number = number.replace("-", "");
			number = number.replace("(", "");
			number = number.replace(")", "");
		}

		phoneNumber = number;

	}

	public final void setNameQuery(String nameQuery) {
		this.nameQuery = nameQuery;
	}

	/**
	 * An empty stored string leaves the field null, so the read is repeated on later calls; a JSON
	 * error is printed and also yields null.
	 */
	public final TargetingData getCurrentTargeting() {
		synchronized (currentLock) {
			if (this.currentTargeting == null) {
				SharedPreferences prefs = context.getSharedPreferences(
						"calldorado.targeting", Context.MODE_PRIVATE);
				try {
					String str = prefs.getString("targetingCurrent", "");
					if (!str.isEmpty()) {
						this.currentTargeting = TargetingData.fromJson(new JSONObject(str));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					this.currentTargeting = null;
				}
			}
		}
		return this.currentTargeting;
	}

	/**
	 * Not cached: the stored JSON array is parsed on every call, and each element is turned into a
	 * string with toString. On a parse error the list keeps whatever was added before the failure.
	 */
	public final ArrayList<String> getLocalSmsList() {
		ArrayList<String> localSmsList = new ArrayList<String>();
		synchronized (smsLock) {
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			try {
				String str = prefs.getString("local_sms_list", "");
				if (!str.isEmpty()) {
					JSONArray jsonArray = new JSONArray(str);
					for (int i = 0; i < jsonArray.length(); i++) {
						localSmsList.add(jsonArray.get(i).toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return localSmsList;
	}

	/**
	 * Same lazy load pattern as getCurrentTargeting, for the historic config stored under its own
	 * key.
	 */
	public final AdConfigData getHistoric() {
		synchronized (historicLock) {
			if (this.historic == null) {
				SharedPreferences prefs = context.getSharedPreferences(
						"calldorado.targeting", Context.MODE_PRIVATE);
				try {
					String str = prefs.getString("TargetingHistoric", "");
					if (!str.isEmpty()) {
						this.historic = AdConfigData.fromJson(new JSONObject(str));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					this.historic = null;
				}
			}
		}
		return this.historic;
	}

	/**
	 * Lazily loads the pattern entries that matchEntries searches; setNameLists calls this while
	 * already holding the same lock, which Java allows because the lock is reentrant.
	 */
	public final AdResponse getNameLists() {
		synchronized (nameListsLock) {
			if (this.nameLists == null) {
				SharedPreferences prefs = context.getSharedPreferences(
						"calldorado.targeting", Context.MODE_PRIVATE);
				try {
					String str = prefs.getString("targetingNameLists", "");
					if (!str.isEmpty()) {
						this.nameLists = AdResponse.fromJson(new JSONObject(str));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					this.nameLists = null;
				}
			}
		}
		return this.nameLists;
	}

	/**
	 * Clears the per-call inputs and persists false, so the next buildParams uses the historic
	 * params unless single targeting is set again.
	 */
	public final void reset() {
		phoneNumber = null;
		nameQuery = null;
		setSingleTargetAvailable(Boolean.FALSE);
	}

	/**
	 * Appends flat name/value pairs in a fixed order: client version, SDK version, name matches,
	 * phone matches, SMS matches, raw number, no-network flag, duration, then current or historic
	 * params.
	 */
	public final List<String> buildParams() {
		try {
			params.clear();

			int clientVer;
			try {
				PackageManager packageManager = context.getPackageManager();
				String packageName;
				// Invokes an encoded method on the context reflectively
				try {
					// Both decode calls depend on the table already being filled; the first builds
					// a class name and the second a method name, and the result of invoking that
					// method on the context is used as the package name.
					byte start = (byte) decodeTable[38];
					byte length = (byte) (start + 1);
					packageName = (String) Class.forName(decode(start, length, (byte) -length))
							.getMethod(decode((byte) (Targeting.decodeSeed & 7), (byte) decodeTable[38], (byte) -decodeTable[4]), null)
							.invoke(context, null);
				} catch (Throwable e) {
					// Reflection wraps failures, so the cause is rethrown when present; a
					// NameNotFoundException from the lookup below falls back to version 0, and
					// other throwables reach the outer catch.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				clientVer = packageManager.getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
				clientVer = 0;
			}

			String clientVerStr = Integer.toString(clientVer);

			params.add("client_ver");
			params.add(clientVerStr);

			CalldoradoApplication.getInstance(context);
			String sdkVersion = CalldoradoApplication.getSdkVersion();
			String clientCdv = "0";
			// A three-part version is packed as major*1000 + minor*100 + patch, e.g. "4.2.15"
			// gives 4000+200+15 = 4215; any other part count keeps "0", and a non-numeric part
			// throws through the outer catch.
			String[] arrOfStr = sdkVersion.split("\\.");
			
			if (arrOfStr != null && arrOfStr.length == 3) {
				int cModded = Integer.parseInt(arrOfStr[0]) * 1000; //1XXX
				cModded += Integer.parseInt(arrOfStr[1]) * 100; //X1XX
				cModded += Integer.parseInt(arrOfStr[2]);
				clientCdv = Integer.toString(cModded);
			}

			params.add("cdo_ver");
			params.add(clientCdv);

			// Works on local copies so the matches below use the values as they stood at this
			// point.
			String localPhoneNumber = phoneNumber;
			String localNameQuery = nameQuery;
			if (nameQuery != null) {
				localNameQuery = localNameQuery.toLowerCase();

			}
			// Each matching entry contributes its own key and value; entries with a null key or
			// value are skipped.
			if (localNameQuery != null) {
				List<TargetingEntry> acceptedNames = matchEntries(localNameQuery,
						"name");

				if (!acceptedNames.isEmpty()) {

					for (TargetingEntry n : acceptedNames) {
						if (n.getKey() != null && n.getValue() != null) {
							String name = n.getKey();

							String value = n.getValue();
							params.add(name);
							params.add(value);
						}
					}
				}
			}

			if (localPhoneNumber != null) {

				List<TargetingEntry> acceptedPhoneNumbers = matchEntries(
						localPhoneNumber, "phone");

				if (!acceptedPhoneNumbers.isEmpty()) {

					for (TargetingEntry ph : acceptedPhoneNumbers) {
						if (ph.getKey() != null && ph.getValue() != null) {
							String name = ph.getKey();
							String value = ph.getValue();
							params.add(name);
							params.add(value);
						}
					}
				}
			}

			// Each stored SMS string is matched separately, so an entry matching several strings
			// adds its pair several times.
			ArrayList<String> localSmsList = getLocalSmsList();

			for (String sms : localSmsList) {

				List<TargetingEntry> acceptedSms = matchEntries(sms, "sms");

				if (!acceptedSms.isEmpty()) {

					for (TargetingEntry smsString : acceptedSms) {
						if (smsString.getKey() != null && smsString.getValue() != null) {
							String name = smsString.getKey();
							String value = smsString.getValue();
							params.add(name);
							params.add(value);
						}
					}

				}
			}

			// The normalized number itself is sent as well, independent of any pattern match.
			if (phoneNumber != null) {

				params.add("ph_no");

				params.add(phoneNumber);
			}

			// The flag is sent once it is set, and it is cleared only when the network currently
			// reports CONNECTED, so it stays set across offline calls.
			if (CalldoradoApplication.getInstance(context).getConfigs().getClientConfig().isNoNetwork()) {

				params.add("nonetwork");

				params.add("true");

				NetworkInfo.State network = NetworkUtil.getNetworkState(context);

				if (network != null && network.equals(NetworkInfo.State.CONNECTED)) {

					CalldoradoApplication.getInstance(context).getConfigs().getClientConfig().clearNoNetwork();
				}

			}

			long callLength = CalldoradoApplication.getInstance(context).getPhoneStateData().getCurrentCallLength();

			DebugLog.debug(TAG, "call Lenght = " + callLength);

			// Whole minutes by integer division, e.g. 125 s gives 2; a 30 s call still adds "0"
			// because only a zero length is skipped.
			int callLenghtInMinutes = (int) (callLength / 60);
			if (callLength != 0) {
				params.add("duration");
				params.add((Integer.toString(callLenghtInMinutes)));
			}

			// Exactly one of current or historic params is added, chosen by the single-target
			// flag; a null source adds nothing.
			if (isSingleTargetAvailable()) {
				if (getCurrentTargeting() != null) {
					params.addAll(getCurrentTargeting().getParams());
				}
			} else {
				if (getHistoric() != null) {

					params.addAll(getHistoric().getParams());
				}
			}

			DebugLog.debug("TARGET", params.toString());
			return params;
		} catch (Throwable undeclared) {
			// Lets checked exceptions from reflection escape without declaring them on this
			// method.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Returns the cached field after leaving the lock; a stored absence reads as false.
	 */
	public final Boolean isSingleTargetAvailable() {
		synchronized (singleTargetLock) {
			if (singleTargetAvailable == null) {
				SharedPreferences prefs = context.getSharedPreferences(
						"calldorado.targeting", Context.MODE_PRIVATE);
				singleTargetAvailable = prefs.getBoolean(
						"singleTargetAvailable", false);
			}
		}

		return singleTargetAvailable;
	}

	/**
	 * A null argument is stored as an empty string, which getLocalSmsList treats as an empty list.
	 */
	public final void setLocalSmsList(String s) {
		synchronized (smsLock) {
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (s != null) {
				editor.putString("local_sms_list", s);

			} else {
				editor.putString("local_sms_list", "");
			}
			editor.commit();
		}
	}

	/**
	 * Not cached: returns null when the key is absent, empty or holds invalid JSON.
	 */
	public final UserTargeting getNamedTargeting(String name) {
		synchronized (namedLock) {
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);

			try {
				String str = prefs.getString(name, "");
				if (!str.isEmpty()) {
					return UserTargeting.fromJson(new JSONObject(str));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * A null argument persists false but leaves the field null, so the next
	 * isSingleTargetAvailable reloads it as false.
	 */
	public final void setSingleTargetAvailable(Boolean b) {
		synchronized (singleTargetLock) {
			this.singleTargetAvailable = b;
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (this.singleTargetAvailable != null) {
				editor.putBoolean("singleTargetAvailable",
						this.singleTargetAvailable.booleanValue());
			} else {
				editor.putBoolean("singleTargetAvailable", false);
			}
			editor.commit();
		}
	}

	/**
	 * Null clears the stored value to an empty string, which getHistoric reads back as null.
	 */
	public final void setHistoric(AdConfigData t) {
		synchronized (historicLock) {
			this.historic = t;
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (this.historic != null) {
				editor.putString("TargetingHistoric",
						String.valueOf(AdConfigData.toJson(this.historic)));
			} else {
				editor.putString("TargetingHistoric", "");
			}
			editor.commit();
		}

	}

	/**
	 * Same write-through pattern as setHistoric, for the current targeting data.
	 */
	public final void setCurrentTargeting(TargetingData t) {
		synchronized (currentLock) {
			this.currentTargeting = t;
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (this.currentTargeting != null) {
				editor.putString("targetingCurrent",
						String.valueOf(TargetingData.toJson(this.currentTargeting)));
			} else {
				editor.putString("targetingCurrent", "");
			}
			editor.commit();
		}
	}

	/**
	 * Merges by id, case-insensitively: a new entry replaces an old one with the same id, and a
	 * new entry with no patterns deletes it. For example, old A,B with new B (no patterns), C
	 * gives A,C. If either side is null the argument is taken as is, and an empty result clears
	 * the stored value.
	 */
	public final void setNameLists(AdResponse nameLists) {
		synchronized (nameListsLock) {

			AdResponse merged = new AdResponse();

			AdResponse prev = getNameLists();

			if (prev != null && nameLists != null) {

				for (TargetingEntry oldEntry : prev.getEntries()) {

					boolean found = false;

					for (TargetingEntry newEntry : nameLists.getEntries()) {

						if (newEntry.getId().equalsIgnoreCase(oldEntry.getId())) {

							if (newEntry.getPatterns().size() > 0) {
								merged.getEntries().add(newEntry);
							}
							found = true;
						}

					}

					if (!found) {

						merged.getEntries().add(oldEntry);
					}

				}

				for (TargetingEntry newEntry : nameLists.getEntries()) {

					boolean found = false;

					for (TargetingEntry mergedEntry : merged.getEntries()) {
						if (newEntry.getId().equalsIgnoreCase(mergedEntry.getId())) {
							found = true;
						}
					}

					if (!found) {
						if (newEntry.getPatterns().size() > 0) {
							merged.getEntries().add(newEntry);
						}
					}
				}

				nameLists = merged;

			}

			if (nameLists == null || nameLists.getEntries().size() == 0) {
				this.nameLists = null;
			} else {
				this.nameLists = nameLists;
			}

			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (this.nameLists != null) {
				editor.putString("targetingNameLists",
						String.valueOf(AdResponse.toJson(this.nameLists)));
			} else {
				editor.putString("targetingNameLists", "");
			}
			editor.commit();
		}
	}

	/**
	 * Selects entries whose type equals the given type ignoring case, then keeps those with at
	 * least one matching pattern. Phone and SMS queries are normalized like setPhoneNumber first.
	 */
	public final List<TargetingEntry> matchEntries(String query, String type) {
		AdResponse lists = getNameLists();

		List<TargetingEntry> subLists = new ArrayList<TargetingEntry>();

		if (lists != null) {
			for (TargetingEntry list : lists.getEntries()) {
				if (list != null && list.getType() != null
						&& list.getType().equalsIgnoreCase(type)) {
					subLists.add(list);
				}
			}
		}
		List<TargetingEntry> acceptedTargets = new ArrayList<TargetingEntry>();

		if (type.equalsIgnoreCase("phone") || type.equalsIgnoreCase("sms")) {
			query = query.trim();
			query = query.replace(" ", "");
			query = query.replace(".", "");
			query = query.replace("/", "");
			query = query.replace("-", "");
			query = query.replace("(", "");
			query = query.replace(")", "");
		}

		for (TargetingEntry subList : subLists) {

			boolean found = false;
			for (String target : subList.getPatterns()) {
				// Patterns are lower-cased and every '*' is removed, not just the outer ones:
				// "*123" matches queries ending in 123, "12*" those starting with 12, "*12*" those
				// containing 12, and a pattern with no leading or trailing star must equal the
				// query ignoring case.
				target = target.toLowerCase();

				if (target.startsWith("*")) {

					if (target.endsWith("*")) {
						target = target.replace("*", "");
						if (query.toLowerCase().contains(target)) {
							found = true;
						}

					} else {
						target = target.replace("*", "");
						if (query.toLowerCase().endsWith(target)) {
							found = true;
						}

					}
				} else {

					if (target.endsWith("*")) {
						target = target.replace("*", "");
						if (query.toLowerCase().startsWith(target)) {
							found = true;
						}

					} else {
						if (query.equalsIgnoreCase(target)) {
							found = true;
						}
					}
				}

			}

			// An entry is added at most once, however many of its patterns match.
			if (found) {
				acceptedTargets.add(subList);
			}
		}
		return acceptedTargets;
	}

	/**
	 * Stores the raw string with no field cache and no normalization.
	 */
	public final void setTargetingPhoneNumbers(String phoneNumbers) {
		synchronized (userLock) {
			context.getSharedPreferences("calldorado.targeting", Context.MODE_PRIVATE).edit()
					.putString("targetingPhoneNumbers", phoneNumbers).commit();
		}
	}

	/**
	 * The value is logged as JSON before storing; null is stored as an empty string.
	 */
	public final void setUserTargeting(UserTargeting userTargeting) {
		synchronized (userLock) {
			this.userTargeting = userTargeting;
			DebugLog.debug("Targeting",
					"Set Usertargeting: "
							+ String.valueOf(UserTargeting.toJson(userTargeting)));
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (this.userTargeting != null) {
				editor.putString("userTargeting",
						String.valueOf(UserTargeting.toJson(userTargeting)));
			} else {
				editor.putString("userTargeting", "");
			}
			editor.commit();
		}
	}

	public final void storeTargeting(UserTargeting update, String name) {
		synchronized (namedLock) {
			SharedPreferences prefs = context.getSharedPreferences(
					"calldorado.targeting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (update != null) {
				UserTargeting mergedTargeting;

				// The name "allInOne" is merged with a fresh object, so any stored value under
				// that key is replaced; other names merge with their stored value, read under the
				// same reentrant lock.
				if (name.equals("allInOne")) {
					// Do not merge with the stored value
					mergedTargeting = UserTargeting
							.merge(update, new UserTargeting());
				}else {
					mergedTargeting = UserTargeting.merge(update, getNamedTargeting(name));
				}

				editor.putString(name, String.valueOf(UserTargeting.toJson(mergedTargeting)));
			} else {
				editor.putString(name, "");
			}
			editor.commit();
		}
	}

	// Decodes an obfuscated string from the lookup table
	public static String decode(byte start, short length, byte offset) {
		// Output length is length*9+14 bytes and the first byte is start*6+97. Each next byte is
		// the previous one minus the table byte at the following index, starting at offset+5,
		// minus 8. Bytes are turned into chars with a zero high byte.
		int value = start * 6 + 97;
		int size = length * 9 + 14;
		byte[] table = Targeting.decodeTable;
		int index = offset + 4;
		byte[] out = new byte[size];
		int pos;
		if (table == null) {
			value = size + -index - 8;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			int next = pos + 1;
			index++;
			out[pos] = (byte) value;
			if (next == size) {
				return new String(out, 0);
			}
			byte delta = table[index];
			pos = next;
			value = value + -delta - 8;
		}
	}

	/**
	 * Fills the table and seed used by decode and buildParams; runs once from the static
	 * initializer.
	 */
	public static void initDecodeTable() {
		decodeTable = new byte[]{27, -32, -92, -54, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7,
				-14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
		decodeSeed = 9;
	}

	/**
	 * Casting to the unchecked type parameter lets any throwable, including a checked one, be
	 * thrown without a throws clause. It never returns, and the RuntimeException return type only
	 * lets callers write throw rethrow(e).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
