/*
 * Builds its content from the static ad, which must be assigned before the activity is created, as
 * MagnetInterstitialAd.onStarted does. On destroy it releases the surface and tells the ad's
 * reward listener that the current step disappeared. The data is reward or earning, chosen by the
 * ad's rewarded flag.
 */
package ir.priraro.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// Shows an interstitial ad full screen.
public class MagnetInterstitialActivity extends Activity {
    static AbstractAdView ad;
    private AdSurface surface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        surface = ad.createSurface(this);
        setContentView((View) surface);
    }

    @Override
    protected void onDestroy() {
        surface.release();
        ad.rewardListener.disappear(this, ad.getDetail().getSteps().get(ad.getStepName()),
                ad.isRewarded() ? MagnetConstants.MAGNET_REWARD : MagnetConstants.MAGNET_EARNING);
        super.onDestroy();
    }
}
