/*
 * Logs errors under one fixed tag and debug lines under the caller's tag.
 */
package ir.priraro.sdk;

import android.util.Log;

class Logger {
    static void error(Exception e) {
        Log.e("Magnet SDK", String.valueOf(e.getMessage()), e);
    }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
