package app.resources;

import com.galrifen.bluelight.R;

/**
 * View ids under the names the engine's screens use.
 */
public final class Ids {
    public static final int cardView_dp = R.id.cardView_dp;
    public static final int image1 = R.id.image1;
    public static final int exit_ads_layout = R.id.exit_ads_layout;
    public static final int exit_ads = R.id.exit_ads;
}
