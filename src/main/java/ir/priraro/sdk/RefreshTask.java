package ir.priraro.sdk;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final AbstractAdView ad;

    RefreshTask(AbstractAdView ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.isVisibleToUser()) {
            new AsyncRequest(ad).execute();
        }
    }
}
