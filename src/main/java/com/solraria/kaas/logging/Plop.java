/*
 * Formats each message with String.format before passing it to android.util.Log at the matching
 * level. Even a call without args throws IllegalFormatException if its text holds a stray %. The
 * tag lives in one volatile static field, so a tag() call from any thread applies to every later
 * log line.
 */
package com.solraria.kaas.logging;

import android.util.Log;

/**
 * The SDK's log: each line goes to android.util.Log under the tag set last.
 */
public final class Plop {

    private static volatile String tag = "KAAS";

    private Plop() {
    }

    public static void tag(String tag) {
        Plop.tag = tag;
    }

    public static void v(String format, Object... args) {
        Log.v(tag, String.format(format, args));
    }

    public static void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public static void e(Throwable throwable, String format, Object... args) {
        Log.e(tag, String.format(format, args), throwable);
    }
}
