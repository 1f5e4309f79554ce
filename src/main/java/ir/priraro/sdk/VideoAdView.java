/*
 * Relative layout that plays one ad step's video with a mute button and a sound toggle over it.
 * The constructor takes the sound preference from the SDK settings, builds the video view first
 * because the other two controls align to its id, then loads the video. onPrepared stores the
 * MediaPlayer that setVolume and SoundToggleListener use, and either starts playback itself or, in
 * an interstitial, leaves that to a runnable the constructor posts after the step's delay.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import java.io.File;

class VideoAdView extends RelativeLayout implements AdSurface {
    AdVideoView videoView;
    MuteButton muteButton;
    CountDownTimer timer;
    MediaPlayer mediaPlayer;
    String videoFile;

    long duration;
    long delay;
    boolean soundOn = true;

    Context context;
    AdStep adStep;
    AdEventListener listener;

    VideoAdView(ImpressionDetail detail, String stepName, Context context) {
        super(context);
        this.context = context;
        adStep = detail.getSteps().get(stepName);
        // Sound starts off when the SDK settings disable it, which also makes the toggle show its
        // muted image.
        if (!MagnetSDK.getSettings().isSoundEnabled()) {
            soundOn = false;
        }
        videoFile = adStep.getFiles().get(0).getFileName();
        duration = adStep.getDuration();
        delay = adStep.getDelay();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        removeAllViews();
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);

        addView(createVideoView(context));
        addView(createMuteButton(context));
        addView(createSoundToggle(context));

        loadVideo();
        // Interstitials start after the step's delay; if the player is not prepared by then, the
        // volume is left as it is.
        if (isInterstitial()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (videoView != null) {
                        if (soundOn && mediaPlayer != null)
                            mediaPlayer.setVolume(1f, 1f);
                        videoView.start();
                        videoView.setVisibility(View.VISIBLE);
                    }
                }
            }, delay);
        }
    }

    private VideoView createVideoView(final Context context) {
        videoView = new AdVideoView(context);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The fixed id lets the mute button and sound toggle align to the video with ALIGN_BOTTOM
        // and ALIGN_LEFT rules.
        videoView.setId(255);
        MediaController mediaController = new MediaController(context);
        // The controller is attached but hidden, so no playback controls appear.
        mediaController.setVisibility(GONE);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        return videoView;
    }

    // Maps the music stream volume (0..15) onto a logarithmic player volume.
    void setVolume(final int volume) {
        // Computes 1 - ln(15 - v) / ln(15): volume 0 gives 0 (silent), 10 gives about 1 -
        // 1.609/2.708 ≈ 0.41, and 14 or more gives 1 because the log term becomes 0.
        final int MAX_VOLUME = 15;
        final float log1 = (float) ((MAX_VOLUME - volume > 0 ? Math.log(MAX_VOLUME - volume) : 0.0) / Math.log(MAX_VOLUME));
        mediaPlayer.setVolume(1 - log1, 1 - log1);
    }

    private MuteButton createMuteButton(final Context context) {
        LayoutParams layoutParams;
        muteButton = new MuteButton(context);
        // The button is 40 dp square at the video's bottom-left, with 15 px left and 5 px bottom
        // margins in raw pixels.
        layoutParams = new LayoutParams((int) (40 * context.getResources().getDisplayMetrics().density), (int) (40 * context.getResources().getDisplayMetrics().density));
        layoutParams.addRule(ALIGN_BOTTOM, videoView.getId());
        layoutParams.addRule(ALIGN_LEFT, videoView.getId());
        layoutParams.setMargins(15, 0, 0, 5);
        muteButton.setColor(Color.YELLOW);
        muteButton.setLayoutParams(layoutParams);
        return muteButton;
    }

    private void loadVideo() {
        Uri path;
        try {
            // Prefers a downloaded copy in the SDK storage directory and falls back to the remote
            // URL when the file is missing; any failure here is only logged and setup continues.
            path = Uri.parse(SdkHelper.getStorageDir(context).toString() + "/" + adStep.getFiles().get(0).getFileName());
            if (!new File(path.toString()).exists()) {
                path = Uri.parse(adStep.getFiles().get(0).getUrl());
            }
            videoView.setVideoURI(path);
        } catch (Exception e) {
            Logger.error(e);
        }
        videoView.requestFocus();
        videoView.setClickable(true);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(final MediaPlayer mp) {
                // Stored for setVolume and SoundToggleListener, which both need the prepared
                // player.
                mediaPlayer = mp;
                // Outside interstitials, with sound on the video loops at the mapped music volume
                // and is reported opened at once; with sound off a tap starts it, and after 3
                // seconds it starts silently and is reported opened. In an interstitial only
                // muting happens here.
                if (!isInterstitial()) {
                    if (soundOn) {
                        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setLooping(true);
                        setVolume(currentVolume);
                        mediaPlayer.start();
                        videoView.setVisibility(View.VISIBLE);
                        ImpressionRecordHolder.INSTANCE.openedSuccessfully(adStep.getImpressionId(), adStep.getStepType().name());
                    } else {
                        videoView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                videoView.start();
                            }
                        });
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Skips when release has already cleared videoView during the 3
                                // second wait.
                                if (videoView == null)
                                    return;
                                setVolume(0);
                                videoView.start();
                                videoView.setVisibility(View.VISIBLE);
                                ImpressionRecordHolder.INSTANCE.openedSuccessfully(adStep.getImpressionId(), adStep.getStepType().name());
                            }
                        }, 3000);
                    }
                } else if (!soundOn) {
                    mediaPlayer.setVolume(0f, 0f);
                }
            }
        });
    }

    private ViewSwitcher createSoundToggle(final Context context) {
        ImageView imageOn, imageOff;
        // Sized 35 dp; the left margin of 20 px plus 40 dp puts it just right of the mute button,
        // e.g. at density 2 the button spans 15 to 95 px and the toggle starts at 100 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (35 * context.getResources().getDisplayMetrics().density), (int) (35 * context.getResources().getDisplayMetrics().density));
        layoutParams.addRule(ALIGN_BOTTOM, videoView.getId());
        layoutParams.addRule(ALIGN_LEFT, videoView.getId());
        layoutParams.setMargins(20+(int) (40 * context.getResources().getDisplayMetrics().density), 5, 5, 10);
        ViewSwitcher switcher = new ViewSwitcher(context);
        // Toggle images come from sound.png and mute.png in the storage directory; a missing file
        // leaves that child out.
        final File soundFile = new File(SdkHelper.getStorageDir(context).toString() + "/sound.png");
        if (soundFile.exists()) {
            imageOn = new ImageView(context);
            imageOn.setImageBitmap(BitmapFactory.decodeFile(soundFile.getAbsolutePath()));
            switcher.addView(imageOn);
        }
        final File muteFile = new File(SdkHelper.getStorageDir(context).toString() + "/mute.png");
        if (muteFile.exists()) {
            imageOff = new ImageView(context);
            imageOff.setImageBitmap(BitmapFactory.decodeFile(muteFile.getAbsolutePath()));
            switcher.addView(imageOff);
        }
        switcher.setVisibility(View.VISIBLE);
        // Child 0 is the sound-on image and child 1 the muted one, matching SoundToggleListener.
        if (soundOn) {
            switcher.setDisplayedChild(0);
        } else {
            switcher.setDisplayedChild(1);
        }
        switcher.setOnClickListener(new SoundToggleListener(this, switcher, context));
        switcher.setLayoutParams(layoutParams);
        return switcher;
    }

    final boolean isInterstitial() {
        return context.toString().startsWith(MagnetInterstitialActivity.class.getCanonicalName());
    }

    @Override
    public void release() {
        // Cancels the countdown if one exists; clearing videoView makes pending delayed starts
        // return without playing.
        muteButton = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        videoView = null;
        listener = null;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
