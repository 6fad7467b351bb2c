/*
 * On playback completion, checks whether the wrapper's position reached the end. If it did, the
 * playback controller is told to play; otherwise a playback error is reported.
 */
package app.ads;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerWrapper mediaPlayer;

    public MediaCompletionListener(MediaPlayerWrapper mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // The threshold is 95% of the duration, so 20000 ms gives 19000 ms. The position compared
        // is the wrapper's own field, not one read from mp.
        double offset = mp.getDuration() * 0.05;
        double threshold = mp.getDuration() - offset;
        // Playback within the last 5% of the duration counts as complete.
        if (mediaPlayer.currentPosition >= threshold) {
            PlaybackController controller = mediaPlayer.playbackController;
            if (controller != null) {
                controller.play();
            }
        } else {
            mediaPlayer.onPlaybackError();
        }
    }
}
