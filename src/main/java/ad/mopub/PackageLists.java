package ad.mopub;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Class to hold blacklist, whitelist and Set objects
public final class PackageLists {

    // The list of whitelisted packages
    public static final List whitelistPackages = Arrays.asList(

            "com.ciamedia.caller.id",

            "com.adaffix.publisher.tr.android",

            "com.ciamedia.arayan.cia.engelle",

            "com.kim.ariyor.arayan.telefon.engelle"

    );

    // The list of blacklisted packages
    public static final List blacklistPackages = Arrays.asList(
            "com.sappalodapps.callblocker",
            "embware.phoneblocker",
            "com.cia.android",
            "com.calldorado.cia.glb.android",
            "com.calldorado.publisher.tr.android",
            "com.ciamedia.findmultieclipse",
            "com.ciamedia.finddifferences",
            "com.ciamedia.demo.calldorado",
            "com.badharry.speeddialer",
            "com.calldorado.manhattan"

    );

    // Set to show that a package has been blacklisted
    public static final Set<String> blacklistSet = new HashSet<>(blacklistPackages);

    // Set to show that a package has been whitelisted
    public static final Set<String> whitelistSet = new HashSet<>(whitelistPackages);

    /**
     * True when the package is on either list; null input returns false, as HashSet allows null
     * lookups.
     */
    public static boolean isListed(String packageString) {
        if (blacklistSet.contains(packageString) || whitelistSet.contains(packageString)) {
            return true;
        }
        return false;
    }

    public static boolean isWhitelisted(String packageString) {
        return whitelistSet.contains(packageString);
    }

}
