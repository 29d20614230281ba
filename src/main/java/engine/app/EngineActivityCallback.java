package engine.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.event.AppEvent;

/**
 * The engine's view of the app: every screen's lifecycle, the process going to the foreground and
 * the background, and the events the application forwards.
 */
public class EngineActivityCallback implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private static final String TAG = "EngineActivityCallback";

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.i(TAG, "app in foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.i(TAG, "app in background");
    }

    public void onAppEvent(AppEvent event) {
        Log.i(TAG, "app event " + event.name);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.i(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
