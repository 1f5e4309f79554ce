/*
 * Loads interstitials from AdServer, builds MagnetInterstitialActivity from the intent the ad
 * started, and checks the page or video shown, the reward events and the muting.
 */
package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends AdTestSupport {
    @Test
    public void rewardedAdShowsFullScreenAndRewardsOnClose() {
        MagnetInterstitialAd ad = new MagnetInterstitialAd(activity, true);
        ad.setAdLoadListener(this);
        ad.setRewardListener(this);
        ad.load();
        // Both appear and success arrive before the test builds the activity.
        await(() -> events.size() == 2);

        // Robolectric only records the started intent, so the test builds the activity from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagnetInterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MagnetInterstitialActivity> controller =
                Robolectric.buildActivity(MagnetInterstitialActivity.class, started).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        AdWebView webView = (AdWebView) content.getChildAt(0);
        assertTrue(webView.isInterstitial());
        assertEquals(base() + "/files/interstitial.html", shadowOf(webView).getLastLoadedUrl());

        // Destroying the activity runs onDestroy, which adds the disappear event.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("appear " + MagnetConstants.MAGNET_REWARD, "success",
                "disappear " + MagnetConstants.MAGNET_REWARD), events);
    }

    @Test
    public void videoInterstitialStartsAfterItsDelayBeforePreparationAndStaysMutedWithSoundOff() throws IOException {
        // stopServer turns sound back on after the test.
        MagnetSDK.getSettings().setSoundEnabled(false);
        MagnetInterstitialAd ad = new MagnetInterstitialAd(activity, false);
        ad.setAdLoadListener(this);
        ad.load();
        // With no reward listener only success is recorded, so each load adds one event.
        await(() -> events.size() == 1);
        ad.load(); // the stub's interstitials come in turn: page, then video
        await(() -> events.size() == 2);

        MagnetInterstitialActivity shown = Robolectric.buildActivity(MagnetInterstitialActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        VideoAdView video = (VideoAdView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        // Within 500 ms of main-thread time the clip must play, though no player has been prepared
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(video.videoView.isPlaying());

        MediaPlayer player = prepare(video);
        // With sound off the handed-over player must sit at volume 0, although prepare set it to
        // 1.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
    }
}
