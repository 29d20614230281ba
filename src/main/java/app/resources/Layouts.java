package app.resources;

import com.galrifen.bluelight.R;

/**
 * Layout ids under the names the engine's screens use.
 */
public final class Layouts {
    public static final int more_feature_layout = R.layout.more_feature_layout;
}
