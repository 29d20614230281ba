/*
 * Stand-in for the caller-ID SDK's contact lookup (com.calldorado.search.contact.ContactApi), which no
 * registry serves. It looks numbers up in the phone's contacts when READ_CONTACTS is granted and keeps
 * the current call's contact state in memory.
 */
package com.calldorado.search.contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.calldorado.search.data_models.Contact;

public class ContactApi {
    private static final ContactApi api = new ContactApi();
    private Object contact;
    private boolean isContact;

    public static ContactApi getApi() {
        return api;
    }

    /** The contacts are read on demand: nothing to set up. */
    public static void ensureInitialized() {
    }

    public boolean isContact() {
        return isContact;
    }

    public void setContact(Object contact, boolean isContact, String from) {
        this.contact = contact;
        this.isContact = isContact;
    }

    /** The contact saved under the number, or null. */
    public Contact getContact(Context context, String number) {
        if (number == null || number.isEmpty()
                || context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return new Contact(c.getLong(0), c.getString(1));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
