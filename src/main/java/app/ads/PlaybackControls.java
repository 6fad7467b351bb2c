/*
 * Declares player commands for loading a path, playing, seeking, stopping, resetting and
 * releasing.
 */
package app.ads;

public interface PlaybackControls {
    void load(String path);

    void play();

    void release();

    void reset();

    void seekBy(long millis);

    void seekTo(long position);

    void stop();
}
