/*
 * Binder interface for callbacks sent from a custom tabs service. Stub unpacks each incoming
 * transaction by its code and calls the matching abstract method: 2 onNavigationEvent, 3
 * extraCallback, 4 onMessageChannelReady, 5 onPostMessage, 6 onRelationshipValidationResult, 7
 * extraCallbackWithResult. Each case checks the interface token and then reads the arguments in
 * the order the sender wrote them. A nullable Parcelable comes after an int flag, where 0 means
 * null. Each case then writes a no-exception header to the reply.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {
    void extraCallback(final String callbackName, final Bundle args) throws RemoteException;

    Bundle extraCallbackWithResult(final String callbackName, final Bundle args) throws RemoteException;

    void onMessageChannelReady(final Bundle extras) throws RemoteException;

    void onNavigationEvent(final int navigationEvent, final Bundle extras) throws RemoteException;

    void onPostMessage(final String message, final Bundle extras) throws RemoteException;

    void onRelationshipValidationResult(final int relation, final Uri origin, final boolean result, final Bundle extras) throws RemoteException;

    public abstract static class Stub extends Binder implements CustomTabsCallback {
        /**
         * Must match the token the sender writes, since enforceInterface throws on any other.
         */
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in the same process return
            // this object without marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * data is the incoming parcel and parcel is the reply the caller reads back.
         */
        public boolean onTransact(int code, final Parcel data, final Parcel parcel, final int flags) throws RemoteException {
            // The reply to an interface transaction is only the descriptor string.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                Bundle bundle = null;
                switch (code) {
                    default:
                        // Codes not listed, such as ping or dump, are left to Binder's default
                        // handling.
                        return super.onTransact(code, data, parcel, flags);
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        final String string1 = data.readString();
                        // A nonzero flag means a Bundle follows. With 0 the Bundle stays null and
                        // nothing more is read.
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        final Bundle extraCallbackWithResult = this.extraCallbackWithResult(string1, bundle);
                        parcel.writeNoException();
                        // The reply holds a 1 flag and then the Bundle, or a lone 0 when the
                        // method returns null.
                        if (extraCallbackWithResult != null) {
                            parcel.writeInt(1);
                            // The flag marks the Bundle as a return value.
                            extraCallbackWithResult.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                            return true;
                        }
                        parcel.writeInt(0);
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        final int int1 = data.readInt();
                        // Wire order is relation int, flagged Uri, boolean as int, flagged Bundle.
                        // Example: ints 2, 0, 1, 0 give relation 2, a null Uri, result true and a
                        // null Bundle.
                        Uri uri;
                        if (data.readInt() != 0) {
                            uri = Uri.CREATOR.createFromParcel(data);
                        } else {
                            uri = null;
                        }
                        boolean result = false;
                        // The boolean travels as an int, and any nonzero value counts as true.
                        if (data.readInt() != 0) {
                            result = true;
                        }
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        this.onRelationshipValidationResult(int1, uri, result, bundle);
                        parcel.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        final String string2 = data.readString();
                        Bundle bundle2;
                        // Same flag-then-Bundle pattern as the other cases. The null branch must
                        // not read, or later fields would shift.
                        if (data.readInt() != 0) {
                            bundle2 = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle2 = null;
                        }
                        this.onPostMessage(string2, bundle2);
                        parcel.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        Bundle bundle3;
                        if (data.readInt() != 0) {
                            bundle3 = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle3 = null;
                        }
                        this.onMessageChannelReady(bundle3);
                        parcel.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        final String string3 = data.readString();
                        Bundle bundle4;
                        if (data.readInt() != 0) {
                            bundle4 = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle4 = null;
                        }
                        // One-way style callbacks still write a no-exception header so the
                        // caller's readException succeeds.
                        this.extraCallback(string3, bundle4);
                        parcel.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        final int int2 = data.readInt();
                        Bundle bundle5;
                        if (data.readInt() != 0) {
                            bundle5 = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle5 = null;
                        }
                        this.onNavigationEvent(int2, bundle5);
                        parcel.writeNoException();
                        return true;
                }
            }
            // Reached only for INTERFACE_TRANSACTION, since every other code returns inside the
            // switch.
            parcel.writeString(DESCRIPTOR);
            return true;
        }
    }
}
