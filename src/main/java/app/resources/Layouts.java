package app.resources;

import com.galrifen.bluelight.R;

/**
 * Layout ids under the names the engine's screens use.
 */
public final class Layouts {
    public static final int more_feature_layout = R.layout.more_feature_layout;
    public static final int exit_layout = R.layout.exit_layout;
}
