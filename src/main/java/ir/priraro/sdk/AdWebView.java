/*
 * Web view that renders one ad step, sized from the step's file or filling its parent, fading in
 * and turning taps into ad opens. The constructor reads the step, records its shown time, sets
 * layout and settings, schedules the fade and attaches a TouchListener; a caller then picks
 * loadPage for a remote page or loadHtml for an image shown as a page background, and each reports
 * to ImpressionRecordHolder when content finishes. flipParent and the expanded flag serve banner
 * steps, where TouchListener flips the banner to a card first and opens the ad on the next tap.
 */
package ir.priraro.sdk;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

class AdWebView extends WebView implements AdSurface {

    JsBridge bridge;

    /**
     * Longest gap in milliseconds between touch down and up that TouchListener counts as a tap;
     * lastTouchTime holds the down time.
     */
    long touchThreshold = 200;
    long lastTouchTime;
    int height;
    int width;
    long delay;
    long duration;
    String url;
    boolean expanded = false;

    Context context;
    AdStep adStep;
    AdEventListener listener;

    AdWebView(final ImpressionDetail detail, final String stepName, final Context context) {
        super(context);
        adStep = detail.getSteps().get(stepName);
        adStep.setShownTime(SdkHelper.currentTime());

        // With several files, index 0 is used in portrait and 1 in landscape, since the platform's
        // portrait and landscape orientation values are 1 and 2.
        int direction = 0;
        if (adStep.getFiles().size() > 1) {
            direction = context.getResources().getConfiguration().orientation-1;
        }
        duration = adStep.getDuration();
        delay = adStep.getDelay();
        this.context = context;
        url = adStep.getFiles().get(direction).getUrl();

        FrameLayout.LayoutParams layoutParams;
        if (adStep.isFullScreen()) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            width = adStep.getFiles().get(direction).getSize().getWidth();
            height = adStep.getFiles().get(direction).getSize().getHeight();
            // File sizes are in dp and become pixels here, e.g. a 320 by 50 file at density 2
            // becomes 640 by 100 pixels.
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (width * context.getResources().getDisplayMetrics().density),
                    (int) (height * context.getResources().getDisplayMetrics().density));
        }
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        setPadding(AdConfig.paddingLeft,
                AdConfig.paddingTop,
                AdConfig.paddingRight,
                AdConfig.paddingBottom);
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadWithOverviewMode(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setUseWideViewPort(false);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setDefaultTextEncodingName("utf-8");

        // Interstitials wait the step's delay in milliseconds before fading in; other placements
        // fade in at once.
        if (isInterstitial()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    fadeIn();
                }
            }, delay);
        } else {
            fadeIn();
        }

        // In an interstitial, taps open the ad only when the step is sent on click; elsewhere taps
        // are always handled.
        if (isInterstitial()) {
            if (adStep.getSendOnPolicy().equals(MagnetSendOnPolicy.onClick)) {
                attachTouchListener(detail, stepName, context);
            }
        } else {
            attachTouchListener(detail, stepName, context);
        }
    }

    /**
     * Turns the first child of this view's parent edge-on in 100 ms, adds a FlipCard to that
     * parent at the 100 ms mark, then rotates the banner back over the next 100 ms; rotationX
     * animation needs Honeycomb, so older devices get no flip.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void flipParent(final Context context) {
        final FlipCard flipCard = new FlipCard(context, width, height);
        final View banner = ((ViewGroup) getParent()).getChildAt(0);
        if (banner!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            ObjectAnimator flipOut = ObjectAnimator.ofFloat(banner, "rotationX", 360, 270);
            flipOut.setDuration(100);
            flipOut.start();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ((ViewGroup)banner.getParent()).addView(flipCard);
                    expanded = true;
                    banner.setVisibility(INVISIBLE);
                }
            }, 100);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ObjectAnimator flipBack = ObjectAnimator.ofFloat(banner, "rotationX", 270, 0);
                    flipBack.setDuration(100);
                    flipBack.start();
                    banner.setVisibility(VISIBLE);
                }
            }, 200);
        }
    }

    private void attachTouchListener(final ImpressionDetail detail, final String stepName, final Context context) {
        setOnTouchListener(new TouchListener(this, detail, stepName, context));
    }

    /**
     * Stamps the click time on the step before AdOpener acts on it.
     */
    final void openAd(final ImpressionDetail detail, final String stepName, final Context context) {
        adStep.setClickedTime(SdkHelper.currentTime());

        AdOpener.INSTANCE.open(detail, stepName, context);
    }

    /**
     * Matches when the context's string form begins with the interstitial activity's class name,
     * as Object.toString gives for that activity.
     */
    final boolean isInterstitial() {
        return context.toString().startsWith(MagnetInterstitialActivity.class.getCanonicalName());
    }

    private void fadeIn() {
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setInterpolator(new DecelerateInterpolator());
        alpha.setDuration(1500);
        // setAnimation only attaches the 1.5 second fade-in, which runs when the view is next
        // drawn rather than immediately.
        setAnimation(alpha);
    }

    @Override
    public void release() {
        bridge = null;
        listener = null;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the step URL directly; a progress of 100 is reported as a successful opening, and the
     * HTTP error callback reports success for status 200 and failure otherwise.
     */
    void loadPage() {
        loadUrl(url);
        getSettings().setAppCacheEnabled(false);
        setVisibility(View.VISIBLE);
        setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(final WebView view, final int newProgress) {
                if (newProgress == 100) {
                    ImpressionRecordHolder.INSTANCE.openedSuccessfully(adStep.getImpressionId(), adStep.getStepType().name());
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                if (errorResponse.getStatusCode() == 200) {
                    ImpressionRecordHolder.INSTANCE.openedSuccessfully(adStep.getImpressionId(), adStep.getStepType().name());
                } else {
                    ImpressionRecordHolder.INSTANCE.openingFailed(adStep.getImpressionId(), adStep.getStepType().name());
                }
            }
        });
        // Exposes the bridge field to page scripts under the name Magnet.
        addJavascriptInterface(bridge, "Magnet");
    }

    /**
     * Makes a URL fit inside url('...') within a double-quoted style attribute: & becomes &amp;,
     * and control characters, space, DEL, quotes, parentheses, backslash and angle brackets are
     * percent-encoded, so "a b(1)" becomes "a%20b%281%29".
     */
    private static String encodeStyleUrl(final String value) {
        final String s = String.valueOf(value);
        final StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c < 0x21 || c == 0x7f || c == '\'' || c == '"' || c == '(' || c == ')'
                    || c == '\\' || c == '<' || c == '>') {
                sb.append('%').append(String.format("%02X", c & 0xff));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sets the step URL as the body's unrepeated background, scaled to full width with
     * proportional height, and reports success once the page finishes.
     */
    void loadHtml() {
        final String html = "<html><body "
                +"style=\""
                +"background:url('"+encodeStyleUrl(url)+"') no-repeat; "
                +"background-size:100% auto; "
                + "\""
                + "></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        setVisibility(View.VISIBLE);
        setWebViewClient(new WebViewClient() {
            public void onPageFinished(final WebView view, final String url) {
                ImpressionRecordHolder.INSTANCE.openedSuccessfully(adStep.getImpressionId(), adStep.getStepType().name());
            }
        });
    }
}
