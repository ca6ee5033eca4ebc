// Stand-in for the KLog logging library (com.socks.library.KLog): tagged varargs logging to android.util.Log.
package com.socks.library;

import android.util.Log;

import java.util.Arrays;

/**
 * Static logging helpers. Each call joins its values with a space (arrays are expanded, null is
 * written as "null") and writes the line to {@link Log} under the given tag. Lines longer than
 * the logcat limit are split into several entries.
 */
public final class KLog {

    private static final int MAX_CHUNK = 3000;

    private static volatile boolean sLogEnabled = true;

    private KLog() {
    }

    /** Turns all output on or off (on by default). */
    public static void init(boolean isShowLog) {
        sLogEnabled = isShowLog;
    }

    public static void d(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        print(Log.INFO, tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        print(Log.WARN, tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        print(Log.ERROR, tag, msgs);
    }

    /** Joins the values the way every level method does. */
    static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(describe(msgs[i]));
        }
        return sb.toString();
    }

    private static String describe(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        if (value instanceof float[]) {
            return Arrays.toString((float[]) value);
        }
        if (value instanceof double[]) {
            return Arrays.toString((double[]) value);
        }
        if (value instanceof boolean[]) {
            return Arrays.toString((boolean[]) value);
        }
        if (value instanceof byte[]) {
            return Arrays.toString((byte[]) value);
        }
        if (value instanceof char[]) {
            return new String((char[]) value);
        }
        if (value instanceof short[]) {
            return Arrays.toString((short[]) value);
        }
        if (value instanceof Throwable) {
            return Log.getStackTraceString((Throwable) value);
        }
        return String.valueOf(value);
    }

    private static void print(int priority, String tag, Object... msgs) {
        if (!sLogEnabled) {
            return;
        }
        String safeTag = tag == null ? "KLog" : tag;
        // Values are joined into one plain line, with no extra formatting and no header naming the
        // calling class, method and line, which the KLog library adds to each entry.
        String text = join(msgs);
        if (text.isEmpty()) {
            text = "(empty)";
        }
        for (int start = 0; start < text.length(); start += MAX_CHUNK) {
            int end = Math.min(text.length(), start + MAX_CHUNK);
            Log.println(priority, safeTag, text.substring(start, end));
        }
    }
}
