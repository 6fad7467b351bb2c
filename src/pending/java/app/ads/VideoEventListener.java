/*
 * Receives video events: start, pause, progress with current and total values, named events, and
 * will-play, will-stop and volume notices. It also answers a boolean decision for a named value
 * and load state.
 */
package app.ads;

import app.events.AdEvent;

public interface VideoEventListener {
    boolean onDecision(String name, Boolean value, LoadState loadState);

    void onEvent(String name, AdEvent.EventData eventData);

    void onPause();

    void onProgress(String name, Float current, Float total);

    void onStart();

    void onVolumeChanged(DismissibleUrl dismissibleUrl);

    void onWillPlay(DismissibleUrl dismissibleUrl);

    void onWillStop(DismissibleUrl dismissibleUrl);
}
