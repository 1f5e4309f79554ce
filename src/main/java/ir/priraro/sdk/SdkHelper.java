/*
 * Static helpers that post work to the main thread, read wall-clock milliseconds, and name the
 * cache folder that ad files go to.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

class SdkHelper {
    static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static long currentTime() {
        return System.currentTimeMillis();
    }

    static File getStorageDir(Context context) {
        return context.getCacheDir();
    }
}
