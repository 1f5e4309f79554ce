/*
 * The screen counts as off when the device is not interactive; AbstractAdView.appContext must be
 * set beforehand.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.os.PowerManager;

class ScreenUtils {
    static boolean isScreenOff() {
        PowerManager power = (PowerManager) AbstractAdView.appContext.getSystemService(Context.POWER_SERVICE);
        return !power.isInteractive();
    }
}
