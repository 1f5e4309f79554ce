/*
 * Public callbacks told when a step appears and disappears, with data.
 */
package ir.priraro.sdk;

import android.content.Context;

public interface MagnetRewardListener {
    void appear(Context context, AdStep adStep, String data);

    void disappear(Context context, AdStep adStep, String data);
}
