/*
 * Receives load-state changes together with reset and stop signals.
 */
package app.ads;

public interface ImpressionStateListener {
    void onReset();

    void onStateChanged(LoadState loadState);

    void onStop();
}
