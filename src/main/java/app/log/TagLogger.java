/*
 * Thin wrapper over android.util.Log that prefixes every tag with TRuntime. and checks
 * Log.isLoggable before it formats or writes anything.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class TagLogger {
    private static String buildTag(final String tag) {
        // Before API 26 log tags may not be longer than 23 characters
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return truncateTag("TRuntime.", tag);
        }
        return "TRuntime." + tag;
    }

    /**
     * Example: the prefix is 9 characters, so an 18-character tag gives 27 characters and is cut
     * to the first 23, keeping 14 characters of the tag.
     */
    private static String truncateTag(String prefix, String tag) {
        String t = prefix + tag;

        if (t.length() > 23) {
            return t.substring(0, 23);
        }

        return t;
    }

    public static void debug(String tag, String message, Object parameter) {
        String theTag = buildTag(tag);
        // String.format runs only after the level check, so a mismatched pattern throws only when
        // debug output is enabled.
        if (Log.isLoggable(theTag, Log.DEBUG)) {
            Log.d(theTag, String.format(message, parameter));
        }
    }

    public static void debugFormat(String tag, String message, Object... parameter) {
        String theTag = buildTag(tag);
        if (Log.isLoggable(theTag, Log.DEBUG)) {
            Log.d(theTag, String.format(message, parameter));
        }
    }

    /**
     * The message is passed as is, not formatted, and the throwable goes to Log.e so that its
     * stack trace is included.
     */
    public static void error(String tag, String message, Throwable e) {
        String theTag = buildTag(tag);
        if (Log.isLoggable(theTag, Log.ERROR)) {
            Log.e(theTag, message, e);
        }
    }

    public static void info(String tag, String message, Object parameter) {
        String theTag = buildTag(tag);
        if (Log.isLoggable(theTag, Log.INFO)) {
            Log.i(theTag, String.format(message, parameter));
        }
    }

    public static void warn(String tag, String message, Object parameter) {
        String theTag = buildTag(tag);
        if (Log.isLoggable(theTag, Log.WARN)) {
            Log.w(theTag, String.format(message, parameter));
        }
    }
}
