package ad.mopub;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bundle of SPM and PI items
 */
public final class ItemBundle implements Serializable
{
	public InitializedAppsReply spmItem;
	public PackageRecord piItem;

	public ItemBundle()
	{
		spmItem = null;
		piItem = null;
	}

	/**
	 * Parses a new ItemBundle object from
	 * a json
	 *
	 * @param value The json to parse
	 * @return a parsed ItemBundle object
	 *
	 */
	public static ItemBundle fromJson(JSONObject value)
	{
		ItemBundle itemSet = new ItemBundle();
		try{
			// Each part is parsed separately, so a missing part leaves that field null while the
			// other is still read.
			itemSet.spmItem = InitializedAppsReply.fromJson(value.getJSONObject("jsonSpmItem"));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			itemSet.piItem = PackageRecord.fromJson(value.getJSONObject("jsonPiItem"));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return itemSet;
	}

	public final void setPiItem(PackageRecord item)
	{
		piItem = item;
	}
	public final void setSpmItem(InitializedAppsReply item)
	{
		spmItem = item;
	}

	public final InitializedAppsReply getSpmItem()
	{
		return spmItem;
	}

	public final PackageRecord getPiItem()
	{
		return piItem;
	}

	/**
	 * Saves an item bundle to a json
	 *
	 * @param value The ItemBundle object to
	 *              be saved
	 * @return a json containing the ItemBundle
	 *         object
	 */
	public static JSONObject toJson(ItemBundle value)
	{
		JSONObject itemSet = new JSONObject();

		// toJson on a null value would throw; the value itself must not be null.
		JSONObject jsonSpmItem = InitializedAppsReply.toJson(value.spmItem);

		try{
			itemSet.put("jsonSpmItem", jsonSpmItem);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		// A null piItem gives a null json, so the put drops or clears the key.
		JSONObject jsonPiItem = PackageRecord.toJson(value.piItem);

		try{
			itemSet.put("jsonPiItem", jsonPiItem);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return itemSet;
	}

}
