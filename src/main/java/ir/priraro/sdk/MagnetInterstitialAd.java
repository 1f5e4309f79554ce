/*
 * Public interstitial: load requests the Interstitial step with no container. Once started, the ad
 * hands itself to MagnetInterstitialActivity through that class's static field and launches it in
 * a new task.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.content.Intent;

public class MagnetInterstitialAd extends AbstractAdView {
    public MagnetInterstitialAd(Context context, boolean rewarded) {
        super(context, MagnetStepType.Interstitial, false, rewarded);
    }

    public void load() {
        load(MagnetStepType.Interstitial.name(), null);
    }

    @Override
    void onStarted() {
        MagnetInterstitialActivity.ad = this;
        Intent intent = new Intent(getContext(), MagnetInterstitialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
