package com.calldorado.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.calldorado.android.R;
import com.calldorado.search.Search;
import com.calldorado.ui.wic.TextDrawable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The caller's picture, as the search result says. */
@RunWith(RobolectricTestRunner.class)
public class ContactImageViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ContactImageView show(String item) throws Exception {
        ContactImageView view = new ContactImageView(app);
        // A null item passes a null search, the unknown-caller case.
        view.showContact(item == null ? null : Search.fromJson(new JSONObject("{\"items\":[" + item + "]}")), 0);
        // the photo lookup runs in the background, then the picture is set on the main thread
        for (int i = 0; i < 200 && view.getImageView().getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void spamInitialsOrUnknownGlyph() throws Exception {
        ContactImageView spam = show("{\"name\":\"Scam Co\",\"spam\":true,\"phone\":\"+4511\"}");
        // The spam flag wins over the name.
        assertEquals(R.drawable.cdo_ic_spam_caller, shadowOf(spam.getImageView().getDrawable()).getCreatedFromResId());

        ContactImageView named = show("{\"name\":\"Ann Lee Smith\",\"phone\":\"+4511\"}");
        // Three names give the first and last initials joined by a dot, and the middle name is
        // dropped.
        assertEquals("A.S", ((TextDrawable) named.getImageView().getDrawable()).getText());

        ContactImageView unknown = show(null);
        assertTrue(unknown.getImageView().getDrawable() instanceof BitmapDrawable);
    }
}
