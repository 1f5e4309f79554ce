/*
 * Turns short touches on an AdWebView into ad opens, or for mobile banners with flipping enabled,
 * into a flip followed by an open.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class TouchListener implements View.OnTouchListener {
    final AdWebView webView;
    final ImpressionDetail detail;
    final String stepName;
    final Context context;

    TouchListener(AdWebView webView, ImpressionDetail detail, String stepName, Context context) {
        this.webView = webView;
        this.detail = detail;
        this.stepName = stepName;
        this.context = context;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // A tap is an up within touchThreshold of the last down: down at 1000 ms and up at 1150 ms
        // passes with the default 200, up at 1250 ms is ignored.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            webView.lastTouchTime = System.currentTimeMillis();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - webView.lastTouchTime < webView.touchThreshold) {
                Logger.debug("Magnet SDK", "Magnet adView touch detected.");
                if (MagnetSDK.getSettings().isBannerFlipEnabled() && detail.getSteps().get(stepName).getStepType().equals(MagnetStepType.MobileBanner)) {
                    // The first tap flips the banner to its card; the next removes the card as
                    // child 1 of the parent, clears the flag and opens the ad.
                    if (!webView.expanded) {
                        webView.flipParent(context);
                    } else {
                        ((ViewGroup) webView.getParent()).removeViewAt(1);
                        webView.expanded = false;
                        webView.openAd(detail, stepName, context);
                    }
                } else {
                    webView.openAd(detail, stepName, context);
                }
            }
        }
        // Returning true consumes every touch, so the web view's own touch handling never receives
        // it.
        return true;
    }
}
