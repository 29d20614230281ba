package app.core;

import com.facebook.ads.AudienceNetworkAds;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import engine.app.EngineActivityCallback;
import engine.app.receiver.AlarmScheduler;

import app.core.event.AppEvent;
import app.util.DeviceInfo;

public class AdsApplication extends MultiDexApplication {
    public EngineActivityCallback engineCallback;


    @Override
    public void onCreate() {
        super.onCreate();
        // Audience Network is initialized before the engine callback is registered.
        AudienceNetworkAds.initialize(this);

        // The null check keeps a repeated onCreate from registering the same callback twice for
        // activity and application lifecycle events.
        if (null == this.engineCallback) {
            //  Initialize it
            this.engineCallback = new EngineActivityCallback();
            //  Register it for activity(screen) call backs
            this.registerActivityLifecycleCallbacks(this.engineCallback);
            //  Register it for application call backs
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this.engineCallback);
        }
        DeviceInfo.countLaunch(this);
        AlarmScheduler.schedule(this);
    }

    /**
     * Passes the event on to the engine callback, if one is registered.
     */
    public void forwardEvent(AppEvent appEventObj) {

        // Events arriving before onCreate sets the callback are dropped.
        if (null != this.engineCallback) {
            this.engineCallback.onAppEvent(appEventObj);
        }
    }
}
