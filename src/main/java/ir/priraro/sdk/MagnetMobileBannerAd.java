/*
 * Public banner that loads the MobileBanner step into a given container, with a new surface for
 * each started load.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MagnetMobileBannerAd extends AbstractAdView {
    private AdSurface surface;

    public MagnetMobileBannerAd(Context context) {
        super(context, MagnetStepType.MobileBanner, true, false);
    }

    public void load(ViewGroup container) {
        load(MagnetStepType.MobileBanner.name(), container);
    }

    @Override
    void onStarted() {
        // A reload releases and removes the old surface first, keeping one ad in the container.
        if (surface != null) {
            surface.release();
            container.removeView((View) surface);
        }
        surface = createSurface(getContext());
        container.addView((View) surface);
    }
}
