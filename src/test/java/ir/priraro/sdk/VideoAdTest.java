/*
 * Checks the video banner against the music stream volume. The clip must play from the cache
 * folder, and the ViewSwitcher at child 2 must mute and then restore the volume. Sound off and an
 * early tap must both end at volume 0, and releasing before the delayed start must not throw.
 */
package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest extends AdTestSupport {
    // The stub ads' banners come in turn: image, page, then video.
    private VideoAdView loadVideo() {
        loadBanner(3);
        return (VideoAdView) frame.getChildAt(0);
    }

    private static float logVolume(int volume) {
        // Expected player volume for stream level v is 1 − ln(15 − v)/ln 15; v = 7 gives 1 − ln
        // 8/ln 15 ≈ 0.232.
        return (float) (1 - Math.log(15 - volume) / Math.log(15));
    }

    @Test
    public void videoPlaysTheLocalFileAndTheToggleMutesAndRestores() throws IOException {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Level 7 on the music stream makes logVolume(7) the expected player volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        VideoAdView video = loadVideo();
        MediaPlayer player = prepare(video);

        assertEquals(new File(SdkHelper.getStorageDir(activity), "clip.mp4").getPath(),
                shadowOf(video.videoView).getVideoURIString());
        ViewSwitcher toggle = (ViewSwitcher) video.getChildAt(2);
        assertEquals(2, toggle.getChildCount());
        // Child 0 shows while sound is on, child 1 while muted.
        assertEquals(0, toggle.getDisplayedChild());
        assertEquals(logVolume(7), shadowOf(player).getLeftVolume(), 1e-6);

        // Each click flips between volume 0 and the level-derived volume.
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
        VideoAdView video = loadVideo();
        MediaPlayer player = prepare(video);

        // With sound off the toggle starts on child 1.
        assertEquals(1, ((ViewSwitcher) video.getChildAt(2)).getDisplayedChild());
        // Three seconds of main-thread time run any delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(video.videoView.isPlaying());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
    }

    @Test
    public void toggleTappedBeforePreparationMutesTheClip() throws IOException {
        VideoAdView video = loadVideo();
        // The tap lands before any player exists, yet the mute must apply once one is handed over.
        video.getChildAt(2).performClick();
        MediaPlayer player = prepare(video);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
    }

    @Test
    public void clipReleasedBeforeItsDelayedStartIsLeftAlone() throws IOException {
        MagnetSDK.getSettings().setSoundEnabled(false);
        VideoAdView video = loadVideo();
        prepare(video);
        video.release(); // as a refresh does with the old ad

        // Passes as long as nothing run after the release throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
