/*
 * Static level switches decide what reaches logcat: each public method checks its switch, passes
 * the text to logChunked, which splits long text, and then to logToLogcat, which checks the
 * level's switch again before printing. File output also needs setFileLogging(true) and a prior
 * getInstance call, since logToLogcat writes only through the shared instance. All switches start
 * off, so nothing is logged until setAllEnabled or a direct field assignment turns them on.
 */
package ad.mopub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log wrapper with switchable verbose/debug/info, warn, error, wtf and performance
 * output to logcat, and optional logging to files.
 */
@SuppressLint("AndroidLogDetector")
public class DebugLog {

    /**
     * Also turned off by writeToFile when the shared instance has no context.
     */
    public static boolean fileLoggingEnabled = false;
    public static boolean errorEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean warnEnabled = false;
    public static boolean performanceEnabled = false;
    public static boolean wtfEnabled = false;
    public static String filePrefix = "Clog";
    public static String endOfLogMarker = "<<End of log >>";
    public static DebugLog instance = null;
    /**
     * The file counter runs from 0 up to this value inclusive before wrapping, so up to 1001 file
     * names are used.
     */
    public static int maxLogCounter = 1000;
    /**
     * Flipped by each timePerformance call; it is shared static state, so only one start/stop
     * timing can be open at a time.
     */
    public static boolean performanceRunning = false;
    public static long performanceStartMillis;

    public Context context = null;

    public DebugLog(Context context) {
        this.context = context;

    }


    /**
     * Each call writes one message to its own file named filePrefix plus the counter stored under
     * "clogCounter" in "clogpref", then advances that counter; with defaults the first file is
     * "Clog0". Synchronized so the counter read and update are not interleaved on this instance.
     */
    private synchronized void writeToFile(String tag, String log) {
        if (context == null) {
            fileLoggingEnabled = false;
            return;
        }
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
        String nowDf = sdf.format(now);
        String messageToLog = nowDf + "; TAG: " + tag + "; Log message: " + log;

        SharedPreferences prefs = context.getSharedPreferences("clogpref", Context
                .MODE_PRIVATE);
        int logCount = prefs.getInt("clogCounter", 0);
        String fileName;
        try {
            fileName = filePrefix + logCount;
            File logFile = new File(context.getFilesDir(), fileName);
            // Opened without append, so a reused name after the counter wraps replaces the old
            // file's content.
            try (Writer writer = new BufferedWriter(new FileWriter(logFile, false))) {
                writer.write(messageToLog);
            }

            // Example: with maxLogCounter 1000, the file "Clog1000" is written and the counter
            // goes back to 0.
            if (logCount == maxLogCounter) {
                logCount = 0;
            } else {
                logCount++;
            }

            // commit() stores the new counter before the method returns, so the next write reads
            // it.
            prefs.edit().putInt("clogCounter", logCount).commit();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not change fileLoggingEnabled; file output stays governed by setFileLogging.
     */
    public static void setAllEnabled(boolean enabled) {
        errorEnabled = enabled;
        debugEnabled = enabled;
        warnEnabled = enabled;
        performanceEnabled = enabled;
        wtfEnabled = enabled;
    }

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static DebugLog getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugLog.class) {
                if (instance == null) {
                    instance = new DebugLog(context);
                }
            }
        }
        return instance;
    }


    /**
     * Only a NullPointerException from logging is caught; it is printed rather than thrown to the
     * caller.
     */
    public static void error(String tag, String value) {
        if (errorEnabled) {
            try{
                logChunked(Log.ERROR, tag, value, null);
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }

    }

    public static void warn(String tag, String value) {
        if (warnEnabled) {
            try{
                logChunked(Log.WARN, tag, value, null);
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Gated by debugEnabled, as are verbose and debug; there is no separate info switch.
     */
    public static void info(String tag, String value) {
        if (debugEnabled) {
            try{
                logChunked(Log.INFO, tag, value, null);
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }

    }

    public static void error(String tag, String value, Exception e) {
        if (errorEnabled) {
            try{
                logChunked(Log.ERROR, tag, value, e);
            }catch (NullPointerException e1){
                e1.printStackTrace();
            }

        }

    }

    public static void warn(String tag, String value, Exception e) {
        if (warnEnabled) {
            try{
                logChunked(Log.WARN, tag, value, e);
            }catch (NullPointerException e1){
                e1.printStackTrace();
            }

        }

    }

    public static void verbose(String tag, String value) {
        if (debugEnabled) {
            try{
                logChunked(Log.VERBOSE, tag, value, null);
            }catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    // Only switches logging output to a file; levels are set with setAllEnabled()
    public static void setFileLogging(boolean isEnabled) {
        fileLoggingEnabled = isEnabled;
    }

    /**
     * Example: a first call at 1000 ms stores the start; a second call at 1250 ms logs "250ms." at
     * the performance level 99. If both calls fall in the same millisecond, the warning branch
     * under the outer else runs. Nothing happens while performanceEnabled is false, and the
     * running flag is not toggled then either.
     */
    public static void timePerformance(String tag) {
        // on first call, set timer to current and return
        // on second call, log the timer diff
        if (performanceEnabled) {
            performanceRunning = !performanceRunning;
            if (performanceRunning) {
                performanceStartMillis = System.currentTimeMillis();
            } else {
                long millisSinceStart = System.currentTimeMillis();
                if (millisSinceStart > performanceStartMillis) {
                    if (millisSinceStart - performanceStartMillis > 0) {
                        // 99 is the performance level
                        logChunked(99, tag, "Performance logging in milis: " +
                                (millisSinceStart - performanceStartMillis) + "ms.", null);
                    } else if (millisSinceStart - performanceStartMillis == 0) {
                        logChunked(Log.WARN, tag, "Performance logging 1 operation is faster " +
                                "than 1 millisecond", null);
                    } else {
                        logChunked(Log.ERROR, tag, "Performance logging failed - negative value",
                                null);
                    }
                } else {
                    if (millisSinceStart == performanceStartMillis) {
                        logChunked(Log.WARN, tag, "Performance logging 2 operation is faster " +
                                "than 1 millisecond", null);
                    } else {
                        logChunked(Log.ERROR, tag, "Performance logging failed...negative performance " +
                                "value makes no sense (at least in this universe)", null);
                    }
                }

            }
        }
    }

    /**
     * Each level checks its own switch here, even though the public methods already checked
     * theirs, so direct calls to this method or logChunked are still filtered.
     */
    public static void logToLogcat(int logLevel, String tag, String logString, Throwable throwable) {
        switch (logLevel) {
            case Log.VERBOSE:
                if (debugEnabled) {
                    Log.v(tag, " " + logString, throwable);
                }
                break;
            case Log.DEBUG:
                if (debugEnabled) {
                    Log.d(tag, " " + logString, throwable);
                }
                break;
            case Log.INFO:
                if (debugEnabled) {
                    Log.i(tag, " " + logString, throwable);
                }
                break;
            case Log.WARN:
                if (warnEnabled) {
                    Log.w(tag, " " + logString, throwable);
                }
                break;
            case Log.ERROR:
                if (errorEnabled) {
                    Log.e(tag, " " + logString, throwable);
                }
                break;
            // Performance output is printed at info priority but controlled by performanceEnabled
            // alone.
            case 99: // performance level
                if (performanceEnabled) {
                    Log.i(tag, " " + logString, throwable);
                }
                break;
            case Log.ASSERT:
                if (wtfEnabled) {
                    Log.wtf(tag, " " + logString, throwable);
                }
                break;
            // Levels not listed above are printed as verbose when debugEnabled is true.
            default:
                if (debugEnabled) { // If you can't opt for level, it's debug :-)
                    Log.v(tag, " " + logString, throwable);
                }
                break;
        }
        // Runs after the switch regardless of whether the level's switch allowed printing, so a
        // message can reach a file without reaching logcat.
        if (fileLoggingEnabled) {
            if (instance != null) {
                instance.writeToFile(tag, logString);
            }
        }
    }

    public static void debug(String tag, String value) {
        if (debugEnabled) {
            try{
                logChunked(Log.DEBUG, tag, value, null);
            }catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Text up to 3500 characters goes through unchanged, and null goes through as is. Longer text
     * is cut into 3500-character slices, each logged separately with a "chunk i of n" header.
     * Example: 8000 characters give iterations 2, so slices [0,3500), [3500,7000) and [7000,8000)
     * are logged as chunks 0, 1 and 2 of 2.
     */
    public static void logChunked(int logLevel, String tag, String value, Throwable throwable) {
        final int splitLen = 3500;
        if (value != null && value.length() > splitLen) {
            int iterations = value.length() / splitLen;
            for (int i = 0; i <= iterations; i++) {
                StringBuilder chunk = new StringBuilder();
                chunk.append("chunk ").append(i).append(" of ").append(iterations).append(": ");
                // stopIndex is the end of slice i; when it passes the text's length, the last
                // slice takes the rest of the text.
                int startIndex = i + 1;
                int stopIndex = startIndex * splitLen;
                if (i != 0) {
                    chunk.append("\n");
                }
                if (stopIndex >= value.length()) {
                    chunk.append(value.substring(i * splitLen));
                } else {
                    chunk.append(value.substring(i * splitLen, stopIndex));
                }
                chunk.append("\n");

                // Each chunk goes separately to logcat and, with file logging on, to its own file.
                logToLogcat(logLevel, tag, chunk.toString(), throwable);
            }
        } else {
            logToLogcat(logLevel, tag, value, throwable);
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            try{
                logChunked(Log.DEBUG, tag, message, throwable);
            }catch (NullPointerException e1){
                e1.printStackTrace();
            }
        }
    }

}
