/*
 * Drives MagnetMobileBannerAd against AdServer through a first load, a refresh, teardown, partial
 * page progress and a step with no ads. It checks what lands in the frame and the cache folder,
 * and which records and events reach the server and the listeners.
 */
package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Timer;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AdTestSupport {
    @Test
    public void bannerShowsTheServersImageAd() {
        loadBanner(1);

        assertEquals(Arrays.asList("appear " + MagnetConstants.MAGNET_EARNING, "success"), events);
        assertEquals(1, frame.getChildCount());
        AdWebView webView = (AdWebView) frame.getChildAt(0);
        // The image ad is inline HTML data that must reference banner.png on this server.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(base() + "/files/banner.png"));
        assertTrue(new File(SdkHelper.getStorageDir(activity), "banner.png").isFile());
    }

    @Test
    public void refreshSendsTheRecordsAndReplacesTheAd() {
        loadBanner(1);
        AdWebView first = (AdWebView) frame.getChildAt(0);
        // Once the first page reports finishing, the next request's query must carry its opened
        // record, which is checked below.
        shadowOf(first).getWebViewClient().onPageFinished(first, "about:blank");

        await(() -> frame.getChildAt(0) != first);

        assertEquals(1, frame.getChildCount());
        // The next banner in turn is a page loaded by URL.
        assertEquals(base() + "/files/page.html", shadowOf((AdWebView) frame.getChildAt(0)).getLastLoadedUrl());
        String id = first.adStep.getImpressionId();
        assertTrue(server.queries.get(1), server.queries.get(1).contains("opened=" + id + ":MobileBanner"));
    }

    @Test
    public void refreshStopsOnceTheScreenIsDestroyed() {
        MagnetMobileBannerAd banner = loadBanner(1);
        RefreshTask refresh = new RefreshTask(banner);
        // The timer would not fire for 60 s; the test runs the task itself after the activity is
        // destroyed.
        new Timer().schedule(refresh, 60000);
        screen.pause().stop().destroy();
        refresh.run();
        assertFalse(refresh.cancel()); // the run has cancelled it already
    }

    @Test
    public void pageStillLoadingIsNotRecordedAsFailed() {
        // Two loads leave the page banner in the frame.
        loadBanner(2);
        AdWebView page = (AdWebView) frame.getChildAt(0);
        // Drops the records left by the loads, so the asserts see only what progress adds.
        ImpressionRecordHolder.INSTANCE.takeQuery();

        shadowOf(page).getWebChromeClient().onProgressChanged(page, 50);
        assertEquals("", ImpressionRecordHolder.INSTANCE.takeQuery());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("&opened=" + page.adStep.getImpressionId() + ":MobileBanner", ImpressionRecordHolder.INSTANCE.takeQuery());
    }

    @Test
    public void stepWithoutAdFails() throws Exception {
        // An empty temporary folder makes the server answer 404 for every step.
        AdServer empty = AdServer.start(0, Files.createTempDirectory("noads").toFile());
        AdConfig.serverUrl = "http://127.0.0.1:" + empty.port() + "/ad";
        try {
            MagnetMobileBannerAd banner = new MagnetMobileBannerAd(activity);
            banner.setAdLoadListener(this);
            banner.load(frame);
            // A failed load adds only failure, so one event means the load is done.
            await(() -> !events.isEmpty());
        } finally {
            empty.stop();
        }
        assertEquals(Arrays.asList("failure"), events);
        assertEquals(0, frame.getChildCount());
    }
}
