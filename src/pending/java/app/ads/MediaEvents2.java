/*
 * Callback set for player lifecycle, events and messages, from ready through release.
 */
package app.ads;

public interface MediaEvents2 {
    void onReady();

    void onEvent(PlayerEvent event);

    void onMessage(String message);

    void onPause();

    void onResume();

    void onStop();

    void onRelease();
}
