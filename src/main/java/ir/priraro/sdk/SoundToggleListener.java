/*
 * Click handler for a VideoAdView's sound toggle, where switcher child 0 shows sound on and child
 * 1 shows muted.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ViewSwitcher;

class SoundToggleListener implements View.OnClickListener {
    final VideoAdView videoAdView;
    final ViewSwitcher switcher;
    final Context context;

    SoundToggleListener(VideoAdView videoAdView, ViewSwitcher switcher, Context context) {
        this.videoAdView = videoAdView;
        this.switcher = switcher;
        this.context = context;
    }

    @Override
    public void onClick(final View v) {
        // Each click swaps the child and the video's soundOn flag; muting sets the player to zero,
        // unmuting maps the current music stream volume through VideoAdView.setVolume, and both
        // skip the player if it is not prepared yet.
        if (switcher.getDisplayedChild() == 0) {
            switcher.setDisplayedChild(1);
            if (videoAdView.mediaPlayer != null)
                videoAdView.mediaPlayer.setVolume(0f, 0f);
            videoAdView.soundOn = false;
        } else {
            switcher.setDisplayedChild(0);
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (videoAdView.mediaPlayer != null)
                videoAdView.setVolume(currentVolume);
            videoAdView.soundOn = true;
        }
    }
}
