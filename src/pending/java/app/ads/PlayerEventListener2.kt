/*
 * Translates Media3 player callbacks into LikeStreamSession events sent on the controller's
 * channel. Buffering and idle states are only logged. Ready sends a BufferedEvent carrying the
 * channel's current ReadyState data, ended sends IdleEvent, and a player error is wrapped in an
 * ErrorEvent.
 */
package app.ads

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Player.STATE_BUFFERING
import androidx.media3.common.Player.STATE_ENDED
import androidx.media3.common.Player.STATE_IDLE
import androidx.media3.common.Player.STATE_READY

class PlayerEventListener2(
    private val controller: PlayerController,
) : Player.Listener {

  override fun onPlaybackStateChanged(playbackState: Int) {
    when (playbackState) {
      STATE_BUFFERING -> {
        Logger2.logDebug("Player is buffering.", null)
      }

      STATE_READY -> {
        val playback = controller.channel.state
        // If the channel is in any other state when the player becomes ready, nothing is sent.
        if (playback is PlaybackState.ReadyState) {
          controller.channel.send(
              LikeStreamSession.BufferedEvent(
                  state = playback.data,
              ),
          )
        }
      }

      // Playback ending maps to an idle event, while the player's own STATE_IDLE is only logged.
      STATE_ENDED -> {
        controller.channel.send(LikeStreamSession.IdleEvent)
      }

      STATE_IDLE -> {
        Logger2.logDebug("Player is idle.", null)
      }
    }
  }

  override fun onPlayerError(error: PlaybackException) {
    controller.channel.send(
        LikeStreamSession.ErrorEvent(
            error = error,
        ),
    )
  }
}
