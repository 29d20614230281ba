package ads.sdk.presenter;

import android.app.Activity;
import android.util.Log;

/**
 * The engine's presenter on the main screen: each time the screen resumes it would offer an app
 * update through the store's update flow, answered under request 530. No store is reachable here,
 * so no update is ever offered.
 */
public class MainPresenter {
    private Activity activity;

    public MainPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing, so the update flow named above never starts from here.
     */
    public void onResume() {
    }

    public void onResultCanceled() {
        // Names the activity last given, whether by the constructor or by attach.
        Log.i("MainPresenter", "update declined on " + activity.getClass().getSimpleName());
    }
}
