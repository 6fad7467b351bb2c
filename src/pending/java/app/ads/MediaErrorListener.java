/*
 * Logs each MediaPlayer error with its what and extra codes, and reports a playback error to the
 * wrapper only while it is active.
 */
package app.ads;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayerWrapper mediaPlayer;

    public MediaErrorListener(MediaPlayerWrapper mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log2.error("MediaPlayer error: " + androidx.compose.foundation.text.input.a_2.b(what, extra, "error: ", " extra: "), null);
        if (mediaPlayer.isActive) {
            mediaPlayer.onPlaybackError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }

}
