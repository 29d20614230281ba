package app.remote.model;

import android.content.Context;

import com.calldorado.Calldorado;

import java.util.Map;

import app.language.PermissionPreferences;

/**
 * The engine's flags: purchase and pro state, the caller-ID consent and the permission flow.
 * No store can be reached here, so the user is unpaid; only a test may set it otherwise.
 */
public class PermissionChecks {
    public static final String FIRST_LABEL = "Launch";
    public static final String SECOND_LABEL = "Exit";

    private static boolean purchased;

    /** For tests only: what the store would answer. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }

    public static boolean hasPurchased(Context context) {
        return purchased;
    }

    public static boolean isPro(Context context) {
        return hasPurchased(context);
    }

    /** The caller-ID part may run once its terms and privacy policy are accepted. */
    public static boolean isCallerIdAllowed(Context context) {
        Map<Calldorado.Condition, Boolean> accepted = Calldorado.getAcceptedConditions(context);
        return accepted.get(Calldorado.Condition.EULA) && accepted.get(Calldorado.Condition.PRIVACY_POLICY);
    }

    /** The permission screen was passed, by granting or by skipping. */
    public static boolean isPermissionsGranted(Context context) {
        return new PermissionPreferences(context).getGrantPermission();
    }
}
