/*
 * Interface to start and stop a player and to supply its listener and options.
 */
package app.ads;

import player.PlayerOptions;

public interface PlayerListenerHolder {
    void start();

    void stop();

    void setListener(PlayerEvent listener);

    void setOptions(PlayerOptions options);
}
