/*
 * IOException whose getMessage returns one fixed no-connection text.
 */
package ad.mopub;

import java.io.IOException;

public final class NoInternetException extends IOException {
    @Override
    public final String getMessage() {
        return "No Internet Connection";
    }
}
