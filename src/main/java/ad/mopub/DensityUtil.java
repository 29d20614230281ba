/*
 * Converts dp to pixels using the system display density, truncating: 10 dp at density 2.75 gives
 * 27.
 */
package ad.mopub;

import android.content.res.Resources;

public final class DensityUtil
{
    public static final int dpToPx(int dp)
    {
        final Resources resources = Resources.getSystem();
        float pixels = dp * resources.getDisplayMetrics().density;
        return (int) pixels;
    }
}
