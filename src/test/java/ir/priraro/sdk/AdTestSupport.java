/*
 * Gives each Robolectric SDK test a fresh AdServer on a free port, with AdConfig aimed at it, and
 * an activity whose content is a FrameLayout for banners. The class is itself the load and reward
 * listener. It logs each callback as a string in events, which tests compare directly and poll
 * through await. After each test the server stops and the settings return to their defaults.
 */
package ir.priraro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

// Starts the stand-in ad server on the stub ads and an activity holding the banner's frame.
abstract class AdTestSupport implements MagnetAdLoadListener, MagnetRewardListener {
    final List<String> events = new ArrayList<>();
    AdServer server;
    ActivityController<Activity> screen;
    Activity activity;
    FrameLayout frame;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through port().
        server = AdServer.start(0, new File("stubs/ads"));
        AdConfig.serverUrl = "http://127.0.0.1:" + server.port() + "/ad";
        screen = Robolectric.buildActivity(Activity.class).setup();
        activity = screen.get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
    }

    @After
    public void stopServer() {
        frame.setVisibility(View.GONE); // the refresh timer of a finished test's banner does nothing
        server.stop();
        MagnetSDK.getSettings().setBannerFlipEnabled(false);
        MagnetSDK.getSettings().setSoundEnabled(true);
    }

    MagnetMobileBannerAd loadBanner(int times) {
        MagnetMobileBannerAd banner = new MagnetMobileBannerAd(activity);
        banner.setAdLoadListener(this);
        banner.setRewardListener(this);
        for (int i = 1; i <= times; i++) {
            banner.load(frame);
            int loaded = i;
            // A successful load adds two events, appear then success, so load i is done at 2*i
            // events; loaded copies i because a lambda needs an effectively final variable.
            await(() -> events.size() >= 2 * loaded);
        }
        return banner;
    }

    // Prepares a player on the video's clip and hands it to the video as its VideoView would.
    static MediaPlayer prepare(VideoAdView video) throws IOException {
        String clip = shadowOf(video.videoView).getVideoURIString();
        // Robolectric's player needs media info before prepare; this registers the clip as 1000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip);
        player.prepare();
        player.setVolume(1f, 1f); // a new player's full volume on a device
        // Hands the prepared player to the video's own prepared listener, so the code under test
        // receives it as it would on a device.
        shadowOf(video.videoView).getOnPreparedListener().onPrepared(player);
        return player;
    }

    static void await(BooleanSupplier condition) {
        // Makes up to 1000 checks, each running pending main-thread tasks and then sleeping 10 ms,
        // about 10 s in all; the sleep lets the background request and server threads advance.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    String base() {
        return "http://127.0.0.1:" + server.port();
    }

    @Override
    public void success() {
        events.add("success");
    }

    @Override
    public void failure() {
        events.add("failure");
    }

    @Override
    public void appear(Context context, AdStep adStep, String data) {
        events.add("appear " + data);
    }

    @Override
    public void disappear(Context context, AdStep adStep, String data) {
        events.add("disappear " + data);
    }
}
