/*
 * Taps a loaded banner and checks the view intent for the landing page. With banner flip on, the
 * first tap only adds a FlipCard over the banner, and the second tap removes it and opens the
 * page.
 */
package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickThroughTest extends AdTestSupport {
    private static void tap(AdWebView webView) {
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs 300 ms of main-thread time so that any click handling delayed after the touch
        // completes before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void assertLandingPageOpened() {
        // getNextStartedActivity takes one recorded intent and returns null when none was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(base() + "/files/landing.html", intent.getDataString());
    }

    @Test
    public void tapOpensTheLandingPage() {
        loadBanner(1);
        AdWebView webView = (AdWebView) frame.getChildAt(0);
        tap(webView);

        assertLandingPageOpened();
        // clickedTime stays 0 until a click is recorded.
        assertTrue(webView.adStep.clickedTime > 0);
    }

    @Test
    public void withFlipTheFirstTapFlipsAndTheSecondOpens() {
        MagnetSDK.getSettings().setBannerFlipEnabled(true);
        loadBanner(1);
        AdWebView webView = (AdWebView) frame.getChildAt(0);

        tap(webView);
        // The frame now holds the banner plus the card stacked on top of it.
        assertEquals(2, frame.getChildCount());
        assertTrue(frame.getChildAt(1) instanceof FlipCard);
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(webView);
        assertEquals(1, frame.getChildCount());
        assertLandingPageOpened();
    }
}
