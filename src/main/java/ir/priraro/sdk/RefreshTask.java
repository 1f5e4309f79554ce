package ir.priraro.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final AbstractAdView ad;

    RefreshTask(AbstractAdView ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        Context screen = ad.container.getContext();
        if (screen instanceof Activity && ((Activity) screen).isDestroyed()) {
            cancel(); // the hosting screen is closed for good: stop refreshing and let the ad go
            return;
        }
        if (ad.isVisibleToUser()) {
            new AsyncRequest(ad).execute();
        }
    }
}
