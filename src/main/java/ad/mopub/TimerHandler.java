/*
 * Runs at most one repeating timer task per shared instance and calls the current listener with
 * null on each tick. getInstance creates the shared instance lazily. startTimer cancels any
 * earlier task before scheduling a new one, and cancelTimer stops it. The listener can be swapped
 * at any time, independently of the timer.
 */
package ad.mopub;

import com.calldorado.util.GenericCompletedListener;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHandler {

    public static TimerHandler instance;

    /**
     * One Timer serves the instance's whole lifetime: tasks are cancelled and purged, but the
     * Timer itself is never cancelled, so later startTimer calls can still schedule on it.
     */
    public Timer timer;
    public TimerTask timerTask;
    public GenericCompletedListener listener;

    public static final String TAG = "Gzm";

    public TimerHandler() {
        DebugLog.debug(TAG, "TimerHandler constructed");
        timer = new Timer();
    }

    public static String getTag() {
        return TAG;
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            // purge drops cancelled tasks from the Timer's queue and returns how many it removed,
            // which is logged.
            DebugLog.debug(TAG, "cancelTimer timertasks purged from manager=" + timer.purge());
        }
    }

    /**
     * Static accessor that the anonymous TimerTask uses to read the listener of its enclosing
     * instance.
     */
    public static GenericCompletedListener getListener(TimerHandler timerHandler) {
        return timerHandler.listener;
    }

    public static TimerHandler getInstance() {
        if (instance == null) {
            synchronized (TimerHandler.class) {
                if (instance == null) {
                    DebugLog.debug(TAG, "New timer handler instance");
                    instance = new TimerHandler();
                }
            }
        }
        return instance;
    }

    public final void cancelTimer() {
        DebugLog.debug(TAG, "cancelTimer");
        stopTimer();
    }

    public final void setListener(GenericCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * interval, in milliseconds, is both the first delay and the period, so 30000 first fires
     * after 30 s and then every 30 s. Timer.schedule rejects a negative delay or a period of zero
     * or less, so an interval of 0 throws.
     */
    public final void startTimer(final long interval) {
        DebugLog.debug(TAG, "startTimer " + String.valueOf(interval));
        stopTimer();
        timerTask = new TimerTask() {
            @Override
            public final void run() {
                DebugLog.debug(TimerHandler.getTag(), "TimerHandler - exec at: " + System.currentTimeMillis() + ", refreshInterval=" + interval);
                // The listener is read on the Timer thread each tick, so setting it to null stops
                // callbacks without cancelling the task. It is read once, as another thread may
                // set it meanwhile.
                GenericCompletedListener current = TimerHandler.getListener(TimerHandler.this);
                if (current != null) {
                    current.onComplete(null);
                }
            }
        };
        // Fixed-delay scheduling: a late tick pushes the following ticks back rather than firing
        // extra ticks to catch up.
        timer.schedule(this.timerTask, interval, interval);
    }
}
