package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest extends AdTestSupport {
    // The stub ads' banners come in turn: image, page, then video.
    private VideoAdView loadVideo(MediaPlayer player) throws IOException {
        loadBanner(3);
        VideoAdView video = (VideoAdView) frame.getChildAt(0);
        String clip = shadowOf(video.videoView).getVideoURIString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        player.setDataSource(clip);
        player.prepare();
        shadowOf(video.videoView).getOnPreparedListener().onPrepared(player);
        return video;
    }

    private static float logVolume(int volume) {
        return (float) (1 - Math.log(15 - volume) / Math.log(15));
    }

    @Test
    public void videoPlaysTheLocalFileAndTheToggleMutesAndRestores() throws IOException {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MediaPlayer player = new MediaPlayer();
        VideoAdView video = loadVideo(player);

        assertEquals(new File(SdkHelper.getStorageDir(activity), "clip.mp4").getPath(),
                shadowOf(video.videoView).getVideoURIString());
        ViewSwitcher toggle = (ViewSwitcher) video.getChildAt(2);
        assertEquals(2, toggle.getChildCount());
        assertEquals(0, toggle.getDisplayedChild());
        assertEquals(logVolume(7), shadowOf(player).getLeftVolume(), 1e-6);

        toggle.performClick();
        assertEquals(1, toggle.getDisplayedChild());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);

        toggle.performClick();
        assertEquals(0, toggle.getDisplayedChild());
        assertEquals(logVolume(7), shadowOf(player).getLeftVolume(), 1e-6);
    }

    @Test
    public void withSoundDisabledTheClipStartsQuietlyOnTheMuteImage() throws IOException {
        MagnetSDK.getSettings().setSoundEnabled(false);
        MediaPlayer player = new MediaPlayer();
        VideoAdView video = loadVideo(player);

        assertEquals(1, ((ViewSwitcher) video.getChildAt(2)).getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(logVolume(1), shadowOf(player).getLeftVolume(), 1e-6);
    }
}
