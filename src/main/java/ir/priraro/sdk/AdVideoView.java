/*
 * A VideoView subclass that adds only a context constructor.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.widget.VideoView;

class AdVideoView extends VideoView {
    AdVideoView(Context context) {
        super(context);
    }
}
