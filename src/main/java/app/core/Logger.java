/*
 * Prints messages to standard output, optionally prefixed by a tag and colon.
 */
package app.core;

public class Logger {
    public static void log(String log){
        System.out.println(log);
    }

    public static void log(String tag, String log) {
        log(tag + ": " + log);
    }
}
