/*
 * Builds a circular caller avatar in steps. showContact stores the layout state, sets the border
 * width from it, takes the number and name from a Search or from the current phone state, and
 * colors the circle. Spam callers get a fixed spam icon at once. For other callers a
 * ContactPhotoTask looks the number up in the contacts in the background; back on the main thread
 * it either lets Picasso load the contact photo or draws initials or an unknown placeholder
 * through showInitialsOrUnknown. The optional listener hears whether a photo was shown.
 */
package com.calldorado.ui.views;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.mopub.ButtonLabels;
import ad.mopub.DebugLog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.permissions.OverlayPermissionUtil;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.search.data_models.Contact;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.wic.TextDrawable;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.ViewUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;


public class ContactImageView {
    public static final String TAG = "sA";
    public CircleImageView imageView;
    public Context context;
    public String displayName = "";
    public String phoneNumber = "";
    public boolean isSpam = false;
    /**
     * Layout variant from the last showContact call. It picks the border width and, in
     * showInitialsOrUnknown, the avatar sizes.
     */
    public int state;
    /**
     * Optional, and every call site checks it for null first. It hears onImageFailed before the
     * initials are drawn, and hears nothing for spam avatars.
     */
    public ContactImageListener listener;
    public ColorCustomization colorCustomization;
    public int borderWidthTiny, borderWidthSmall, borderWidthDefault, borderWidthLarge, borderWidthXLarge;

    public interface ContactImageListener {
        void onImageReady(View view);

        void onImageFailed();
    }

    public ContactImageView(Context context) {
        this.context = context;
        imageView = new CircleImageView(context);

        colorCustomization = CalldoradoApplication.getInstance(context).getColorCustomization();

        int avatarSizeS   = CustomizationUtil.dpToPx(42, context);
        int avatarSizeM   = CustomizationUtil.dpToPx(42, context);
        int avatarSizeL   = CustomizationUtil.dpToPx(42, context);
        int fontSizeS     = CustomizationUtil.dpToPx(42, context);
        int fontSizeM     = CustomizationUtil.dpToPx(42, context);
        int fontSizeL     = CustomizationUtil.dpToPx(50, context);
        int borderWidthS  = CustomizationUtil.dpToPx(1, context);


        // Border widths in pixels: 2 dp for large, small and default, and 1 dp for tiny and
        // xlarge.
        borderWidthLarge = CustomizationUtil.dpToPx(2, context);
        borderWidthSmall = CustomizationUtil.dpToPx(2, context);
        borderWidthDefault = CustomizationUtil.dpToPx(2, context);
        borderWidthTiny = CustomizationUtil.dpToPx(1, context);
        borderWidthXLarge = CustomizationUtil.dpToPx(1, context);
    }

    public final CircleImageView getImageView() {
        return imageView;
    }

    /**
     * Maps state 0 to default, 1 to tiny, 3 and 6 to small, 4 to large and 5 to xlarge. Any other
     * state leaves the border width as it was.
     */
    public final void updateBorderWidth() {
        synchronized (this) {
            synchronized (this) {
                DebugLog.debug(TAG, "createView: " + state + ", " + phoneNumber + ", " + displayName);
                // The border width depends on the layout variant given by state
                switch (state) {
                    case 0:
                        imageView.setBorderWidth(borderWidthDefault);
                        break;
                    case 1:
                        imageView.setBorderWidth(borderWidthTiny);
                        break;
                    case 3:
                    case 6:
                        imageView.setBorderWidth(borderWidthSmall);
                        break;
                    case 4:
                        imageView.setBorderWidth(borderWidthLarge);
                        break;
                    case 5:
                        imageView.setBorderWidth(borderWidthXLarge);
                        break;
                }
            }
        }
    }

    public final void showContact(Search search, int state) {
        this.state = state;
        updateBorderWidth();

        // With no search result, the number comes from the current phone state, or is the unknown
        // label when that is empty. The name is always the unknown label.
        if (search == null) {
            if (TextUtils.isEmpty(CalldoradoApplication.getInstance(context).getPhoneStateData().getPhoneNumber())) {
                phoneNumber = ButtonLabels.getInstance(context).unknownLabel;
            } else {
                phoneNumber = CalldoradoApplication.getInstance(context).getPhoneStateData().getPhoneNumber();
            }

            displayName = ButtonLabels.getInstance(context).unknownLabel;
        } else {
            phoneNumber = search.getPhoneNumber();
            isSpam = search.isSpam();

            search.prepareData();

            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = search.getAlternativeNumber();
            }

            displayName = search.getName(context);
        }

        // In the alternate design the fill is the caller color, and the border is the caller color
        // for spam or the configured border color otherwise. The default design fills with the
        // main color at alpha 25 of 255, about 10% opaque, and uses the caller color for the
        // border.
        if (CalldoradoApplication.getInstance(context).getConfigs().getDesignConfig().useAlternateDesign()) {
            imageView.setFillColor(colorCustomization.getCallerColor(isSpam));
            if (isSpam) {
                imageView.setBorderColor(colorCustomization.getCallerColor(isSpam));
            }else{
                imageView.setBorderColor(colorCustomization.getBorderColor());
            }
        }else{
            int bgColor = ColorUtils.setAlphaComponent(colorCustomization.getMainColor(), 25);
            imageView.setFillColor(bgColor);
            imageView.setBorderColor(colorCustomization.getCallerColor(isSpam));
        }

        // A null number falls back to the phone state number. If that is null or empty too, the
        // contact lookup returns null and initials or the placeholder are shown.
        if (phoneNumber == null) {
            phoneNumber = CalldoradoApplication.getInstance(context).getPhoneStateData().getPhoneNumber();
        }
        imageView.setVisibility(View.VISIBLE);
        if (isSpam) {
            DebugLog.debug(TAG, "createSpamView");
            int margin = CustomizationUtil.dpToPx(context,10);

            ViewUtil.applyBackground(imageView, 0,
                    CustomizationUtil.dpToPx(33, context));
            imageView.setBorderOverlay(true);
            // This raw pixel width replaces the dp-based width set by updateBorderWidth. The spam
            // icon is final here, because the photo task never starts.
            imageView.setBorderWidth(5);
            imageView.setImageResource(R.drawable.cdo_ic_spam_caller);


        } else {

            new ContactPhotoTask(context, phoneNumber).execute();

        }
    }

    public final void setListener(ContactImageListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a Contacts content URI built from the matched contact's id. It returns null when the
     * READ_CONTACTS check fails, when the number is null or empty, or when no contact matches. The
     * contact API is initialized before getContact is called.
     */
    public static Uri lookupContactUri(ContactImageView contactImageView, String phoneNumber) {
        Uri contactUri = null;

        if (OverlayPermissionUtil.hasPermission(contactImageView.context, Manifest.permission.READ_CONTACTS) && phoneNumber != null && !phoneNumber.isEmpty()) {
            ContactApi.getApi();
            ContactApi.ensureInitialized();

            Contact contact = ContactApi.getApi().getContact(contactImageView.context, phoneNumber);

            if (contact != null) {
                contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getContactId());
            }
        }
        return contactUri;
    }

    /**
     * Sizes default to a 72 dp square avatar with 26 dp initials, 20 dp padding and an 80 dp
     * glyph. State 1 shrinks these to 42 dp, 16 dp, 8 dp and 34 dp.
     */
    public static void showInitialsOrUnknown(ContactImageView contactImageView, String displayName, int state) {
        int initialSize = 26;
        int padding = CustomizationUtil.dpToPx(contactImageView.context, 20);
        int avatarWidth, avatarHeight;
        avatarWidth = avatarHeight = 72;

        int svgSize = CustomizationUtil.dpToPx(80, contactImageView.context);

        if (contactImageView.imageView == null) {
            return;
        }

        DebugLog.debug(TAG, "setUnknownOrInitialsView");


        if (state == 1) {
            avatarWidth = avatarHeight = 42;
            initialSize = 16;

            padding = CustomizationUtil.dpToPx(contactImageView.context, 8);
            svgSize = CustomizationUtil.dpToPx(34, contactImageView.context);
        }

        contactImageView.imageView.setVisibility(View.VISIBLE);

        // The placeholder is used for a null, empty or blank name. It is also used for a name
        // equal, ignoring case, to the unknown label, the hidden number label, or the unknown
        // label with its punctuation removed.
        if (displayName == null || TextUtils.isEmpty(displayName) || TextUtils.getTrimmedLength(displayName) == 0 ||
                displayName.equalsIgnoreCase(ButtonLabels.getInstance(contactImageView.context).unknownLabel) ||
                displayName.equalsIgnoreCase(ButtonLabels.getInstance(contactImageView.context).hiddenNumberLabel) || (displayName.equalsIgnoreCase(ButtonLabels.getInstance(contactImageView.context).unknownLabel
                .replaceAll("\\p{P}", "")))) {

            DebugLog.debug(TAG, "Display unknown placeholder image");
            // No usable name: show the unknown caller placeholder

            View drawable = null;
            // State 5 draws the no-answer drawable in a 50 dp image view. Every other state draws
            // the unknown caller glyph in the icon color, with the sizes chosen above. Either view
            // is then turned into a bitmap.
            if (state == 5) {
                drawable = new ImageView(contactImageView.context);
                drawable.setLayoutParams(new ViewGroup.LayoutParams(CustomizationUtil.dpToPx(50, contactImageView.context), CustomizationUtil.dpToPx(50, contactImageView.context)));
                ((ImageView) drawable).setBackground(AppCompatResources.getDrawable(contactImageView.context, R.drawable.cdo_ic_noanswer_unknown));
            } else {
                drawable = new SvgFontView(contactImageView.context, R.font.svg_unknown_caller);
                ((SvgFontView) drawable). setColor(contactImageView.colorCustomization.getIconColor(false));

                ((SvgFontView)drawable).setSize(svgSize);
                ((SvgFontView)drawable).setPadding(padding, padding, padding, padding);
            }

            float[] fs = new float[3];
            Color.colorToHSV(contactImageView.colorCustomization.getMainColor(), fs);

            // Keeps hue and saturation and moves brightness 80% of the way to full. A value of 0.5
            // becomes 1 - 0.5 * 0.2 = 0.9, and 1 stays 1. The lightened main color becomes the
            // circle's background.
            float value = fs[2];
            value = 1 - ((1 - value) * 0.2f);

            fs[2] = value;

            int newColor = Color.HSVToColor(fs);

            ViewUtil.applyBackground(contactImageView.imageView, newColor, CustomizationUtil.dpToPx(33, contactImageView.context));

            // If turning the view into a bitmap throws, the exception is dropped and the image
            // view keeps its previous picture.
            try {
                contactImageView.imageView.setImageBitmap(ViewUtil.toBitmap(drawable));
            } catch (Exception e) {
            }
        } else if (!TextUtils.isEmpty(displayName)) {
            DebugLog.debug(TAG, "Name NOT empty");

            // Each loop pass sets the same values, so only the word count matters. One word gives
            // just a first name; more words give the first word, plus a dot joined to the last
            // word. For "Anna Maria Berg", firstname is "Anna" and lastname is ".Berg".
            String[] nameSplit = displayName.split(" ");
            String firstname = "", lastname = "";
            for (int i = 0; i < nameSplit.length; i++) {
                if (nameSplit.length == 1) {
                    lastname = "";
                    firstname = nameSplit[0];
                } else {
                    lastname = ".";
                    firstname = nameSplit[0];
                    lastname += nameSplit[nameSplit.length - 1];
                }
            }

            DebugLog.debug(TAG, "Firstname: " + firstname);
            DebugLog.debug(TAG, "Lastname: " + lastname);

            int backgroundColor = CalldoradoApplication.getInstance(contactImageView.context).getConfigs().getDesignConfig().useAlternateDesign() ? contactImageView.colorCustomization.getMainColor() : contactImageView.colorCustomization.getCallerColor(contactImageView.isSpam);

            // The last-name part takes two characters, the dot and the first letter. So "Anna
            // Maria Berg" gives "A.B", and "Cher" gives "C".
            String letters = "";
            if (!TextUtils.isEmpty(firstname)) {
                letters += firstname.substring(0, 1);
            }
            if (!TextUtils.isEmpty(lastname)) {
                letters += lastname.substring(0, 2);
            }

            TextDrawable textDrawable = TextDrawable
                    .builder()
                    .configure()
                    .width(CustomizationUtil.dpToPx(avatarWidth, contactImageView.context))
                    .height(CustomizationUtil.dpToPx(avatarHeight, contactImageView.context))
                    .color(backgroundColor)
                    .fontSize(CustomizationUtil.dpToPx(initialSize, contactImageView.context))
                    .bold()
                    .done()
                    .build(letters);
            contactImageView.imageView.setImageDrawable(textDrawable);

            // The circle fill behind the initials is the caller color in the alternate design.
            // Otherwise it is the main color, lightened as in the placeholder branch.
            if (CalldoradoApplication.getInstance(contactImageView.context).getConfigs().getDesignConfig().useAlternateDesign()) {
                contactImageView.imageView.setFillColor(contactImageView.colorCustomization.getCallerColor(contactImageView.isSpam));

            } else {
                float[] fs = new float[3];
                Color.colorToHSV(contactImageView.colorCustomization.getMainColor(), fs);

                float value = fs[2];
                value = 1 - ((1 - value) * 0.2f);

                fs[2] = value;
                int newColor = Color.HSVToColor(fs);
                contactImageView.imageView.setFillColor(newColor);
            }
        }

    }

    /**
     * Runs loadContactPhoto on a background thread, then reports on the main thread. It reads the
     * outer view's isSpam, displayName, state and listener only when it finishes, so later changes
     * to them take effect.
     */
    public final class ContactPhotoTask extends AsyncTask {
        public Context context;
        public Uri contactUri;
        public String phoneNumber;
        public Bitmap bitmap;


        public ContactPhotoTask(Context context, String phoneNumber) {
            this.context = context;
            this.phoneNumber = phoneNumber;
        }

        /**
         * Returns null when no contact URI is found. Otherwise it opens the contact's photo
         * stream, decodes it and closes it. A contact without a photo gives a null stream, and an
         * SQLite or IO error is dropped, leaving bitmap as it was.
         */
        public final Bitmap loadContactPhoto() {
            contactUri = ContactImageView.lookupContactUri(ContactImageView.this, phoneNumber);
            if (contactUri != null) {
                try {
                    DebugLog.debug(TAG, "context is null? " + (context == null) + ",       Uti is null? " + (contactUri == null));
                    InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri);
                    bitmap = BitmapFactory.decodeStream(photo);
                    if (photo != null) {
                        photo.close();
                    }
                } catch (SQLiteException | IOException sql) {
                }
                return bitmap;

            } else {

                return null;
            }
        }

        @Override
        public final Object doInBackground(Object[] os) {
            return loadContactPhoto();
        }

        @Override
        public final void onPostExecute(Object o) {
            // A spam caller ends here with nothing done. A null bitmap, a missing image view or a
            // null context tells the listener of failure and draws initials instead.
            Bitmap bmp = (Bitmap) o;

            if (!isSpam) {
                if (bmp == null || ContactImageView.this.getImageView() == null || context == null) {
                    if (listener != null) {
                        listener.onImageFailed();
                    }
                    DebugLog.debug(TAG, "Image not existent on contact, using initals");

                    ContactImageView.showInitialsOrUnknown(ContactImageView.this, displayName, state);

                }
                else{

                    // The decoded bitmap only proves that a photo exists. Picasso loads the image
                    // again from the contact URI, scaled down to the max image size but never up,
                    // and reports the outcome to the listener.
                    DebugLog.debug(TAG, "Image bmp!=null, we have a contact image");
                    Picasso.get().load(contactUri).resize(CustomizationUtil.getMaxImageSize(context), CustomizationUtil.getMaxImageSize(context)).onlyScaleDown().into(ContactImageView.this.getImageView(), new Callback() {
                        public void onSuccess() {
                            if (listener != null) {
                                listener.onImageReady(ContactImageView.this.getImageView());
                            }

                        }

                        public void onError(Exception ex) {
                            if (listener != null) {
                                listener.onImageFailed();
                            }
                        }
                    });

                }
            }
        }
    }

}
