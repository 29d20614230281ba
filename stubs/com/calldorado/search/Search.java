/*
 * Stand-in for the caller-ID SDK's search result (com.calldorado.search.Search), which no registry
 * serves: the searched number, the server's return code and the items found, kept in memory.
 */
package com.calldorado.search;

import android.content.Context;

import com.calldorado.search.data_models.Item;
import com.calldorado.search.data_models.Phone;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Search implements Serializable {
    /** Results by searched number. */
    public static final Map<String, Search> cache = new HashMap<>();

    private int responseCode = 0;
    private ArrayList<Item> items = new ArrayList<>();
    private String query;
    private String key;
    private boolean contact;

    public static Search newInstance() {
        return new Search();
    }

    /** A search answered from the phone's contacts. */
    public static Search createContactSearch(Context context, String number, String raw, boolean fromWic) {
        Search search = new Search();
        search.query = number;
        search.contact = true;
        Item item = new Item();
        item.setContact(true);
        Phone phone = new Phone();
        phone.setNumber(raw);
        ArrayList<Phone> phones = new ArrayList<>();
        phones.add(phone);
        item.setPhones(phones);
        search.items.add(item);
        return search;
    }

    public static boolean hasItems(Search search) {
        return search != null && !search.items.isEmpty();
    }

    /** The contact search is ready: the stand-in has nobody to tell. */
    public static void sendContactSearch(Context context) {
    }

    /** The server search is ready: the stand-in has nobody to tell. */
    public static void b(Context context) {
    }

    /** Keeps a result under its number. */
    public static void cacheResult(String number, Search search) {
        if (number != null) {
            cache.put(number, search);
        }
    }

    /** Reads the reply's "search" object: ret, query and items of name, source, spam and phone. */
    public static Search fromJson(JSONObject json) {
        Search search = new Search();
        search.responseCode = json.optInt("ret", 0);
        search.query = json.optString("query", null);
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Item item = new Item();
            item.setName(o.optString("name", null));
            item.setSource(o.optString("source", ""));
            item.setSpam(o.optBoolean("spam", false));
            if (o.has("phone")) {
                Phone phone = new Phone();
                phone.setNumber(o.optString("phone"));
                ArrayList<Phone> phones = new ArrayList<>();
                phones.add(phone);
                item.setPhones(phones);
            }
            search.items.add(item);
        }
        return search;
    }

    public void setResponseCode(int code) { responseCode = code; }
    public int getResponseCode() { return responseCode; }
    public void setItems(ArrayList<Item> items) { this.items = items; }
    public List getItems() { return items; }
    public String getQuery() { return query; }
    public String getKey() { return key; }
    public boolean o() { return false; }

    private Item first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public boolean isUnknownCaller() {
        return first() == null || first().getName() == null || first().getName().isEmpty();
    }

    public boolean isContact() {
        return contact || (first() != null && first().isContact());
    }

    public boolean isSpam() {
        return first() != null && first().isSpam();
    }

    public String getPhoneNumber() {
        Item item = first();
        if (item != null && !item.getPhones().isEmpty()) {
            return ((Phone) item.getPhones().get(0)).getNumber();
        }
        return query;
    }

    /** Readies the items for display: the stand-in's are ready. */
    public void prepareData() {
    }

    /** The second phone of the first item, or null. */
    public String getAlternativeNumber() {
        Item item = first();
        return item != null && item.getPhones().size() > 1 ? ((Phone) item.getPhones().get(1)).getNumber() : null;
    }

    public String getName(Context context) {
        return first() == null ? null : first().getName();
    }

    public String getDisplayName(Context context) {
        String name = getName(context);
        return name != null ? name : getPhoneNumber();
    }

    @Override
    public String toString() {
        return "Search{ret=" + responseCode + ", query=" + query + ", items=" + items.size() + "}";
    }
}
