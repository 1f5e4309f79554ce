package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends AdTestSupport {
    @Test
    public void rewardedAdShowsFullScreenAndRewardsOnClose() {
        MagnetInterstitialAd ad = new MagnetInterstitialAd(activity, true);
        ad.setAdLoadListener(this);
        ad.setRewardListener(this);
        ad.load();
        await(() -> events.size() == 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagnetInterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MagnetInterstitialActivity> controller =
                Robolectric.buildActivity(MagnetInterstitialActivity.class, started).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        AdWebView webView = (AdWebView) content.getChildAt(0);
        assertTrue(webView.isInterstitial());
        assertEquals(base() + "/files/interstitial.html", shadowOf(webView).getLastLoadedUrl());

        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("appear " + MagnetConstants.MAGNET_REWARD, "success",
                "disappear " + MagnetConstants.MAGNET_REWARD), events);
    }
}
