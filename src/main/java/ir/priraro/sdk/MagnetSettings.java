/*
 * Two process-wide switches, with sound on and banner flip off by default; volatile lets a value
 * set on one thread be seen on others.
 */
package ir.priraro.sdk;

public class MagnetSettings {
    private volatile boolean soundEnabled = true;
    private volatile boolean bannerFlipEnabled = false;

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isBannerFlipEnabled() {
        return bannerFlipEnabled;
    }

    public void setBannerFlipEnabled(boolean bannerFlipEnabled) {
        this.bannerFlipEnabled = bannerFlipEnabled;
    }
}
