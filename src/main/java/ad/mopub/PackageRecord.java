package ad.mopub;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageRecord implements Serializable{
	/**
	 * package id
	 */
	public String pkId;
	/**
	 * Defaults to "0", which getCreatedDate cannot parse and so yields null.
	 */
	public String createdDate;
	public ArrayList<PackageEntry> entries;

	public PackageRecord()
	{
		this.createdDate = "0";
	}

	/**
	 * Saves a packageRecord object to a json
	 *
	 * @param value The PackageRecord object
	 * @return the json containing the PackageRecord which was
	 *         given as the parameter
	 */
	public static JSONObject toJson(PackageRecord value)
	{
		if(value == null)
		{
			return null;
		}

		JSONObject json = new JSONObject();

		try{
			// Each field is put separately so one failure does not drop the others.
			json.put("pkid", value.pkId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		try{
			json.put("created", value.createdDate);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		JSONArray packages = new JSONArray();
		// Null entries are replaced with an empty list, so the value passed in is changed as a
		// side effect.
		if(value.entries == null)
			value.entries = new ArrayList<>();
		for(PackageEntry pe : value.entries)
		{
			JSONObject packageJson = PackageEntry.toJson(pe);
			packages.put(packageJson);
		}

		try{
			json.put("package", packages);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Gets a packageRecord object from a given json
	 *
	 * @param json The json to get a PackageRecord object from
	 * @return PackageRecord object extracted from the json given in
	 *         the parameter
	 */
	public static PackageRecord fromJson(JSONObject json)
	{
		PackageRecord pr = new PackageRecord();

		try{
			// Missing keys leave the defaults: null pkId and "0" created date.
			pr.pkId = json.getString("pkid");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		try{
			pr.createdDate = json.getString("created");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		try{
			JSONArray packages = json.getJSONArray("package");

			for (int i = 0; i < packages.length(); i++)
			{
				// entries stays null when the array is missing or empty.
				if(pr.entries == null)
					pr.entries = new ArrayList<>();
				JSONObject entryJson = packages.getJSONObject(i);
				PackageEntry entry = new PackageEntry();
				entry.setName(entryJson.getString("name"));
				entry.setClientId(entryJson.getString("clid"));
				entry.setAppId(entryJson.getString("apid"));
				entry.setPacemaker(entryJson.getBoolean("pacemaker"));
				// The timestamp is set to the time of parsing, not read from the json.
				entry.setTimestamp(System.currentTimeMillis());
				pr.entries.add(entry);
			}
		} catch (JSONException e)
		{
			// A bad entry stops parsing there; entries read before it are kept.
			e.printStackTrace();
		}
		return pr;
	}

	public final ArrayList<PackageEntry> getEntries()
	{
		if(entries == null)
			entries = new ArrayList<>();
		return entries;
	}

	public final String getPkId()
	{
		return pkId;
	}

	public final Date getCreatedDate()
	{
		Date date = null;
		try
		{
			// Expected format example: 2020:01:31:14:05:00, all colon-separated; failure returns
			// null.
			date = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss")
					.parse(createdDate);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}

	public final PackageEntry findEntry(String clientId)
	{
		if(entries != null)
			for(PackageEntry entry : entries)
			{
				// A null client id on any entry throws.
				if(entry.getClientId().equals(clientId))
					return entry;
			}
		return null;
	}
}
