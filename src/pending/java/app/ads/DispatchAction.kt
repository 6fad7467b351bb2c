/*
 * Runs one of two actions chosen by kind. Kind 0 builds a NetworkStarter from a ProviderHost's
 * config and network monitor. Any other kind mutes the player of the current impression's ad.
 */
package app.ads

private class DispatchAction(
    private val kind: Int,
    private val target: Any,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> NetworkStarter(
            configProvider = (target as ProviderHost).config,
            networkMonitor = target.networkMonitor,
        )
        else -> {
            val host = target as NativeCommand
            host.impression?.let { impression ->
                impression.controller?.let { ad ->
                    try {
                        val context = ad.adUnit.player
                        // Video ads refresh their controls and mute through the volume controller;
                        // other players get volume zero plus a volume-change command.
                        if (context is VideoAd) {
                            context.controls?.refresh()
                            context.volumeController.setVolume(0.0f)
                        } else {
                            context.volume = 0.0f
                            context.onCommand(ImpressionCommand.VOLUME_CHANGE)
                        }
                    } catch (e: Exception) {
                        logException("Invalid mute video command", e)
                    }
                }
                // Returning Unit keeps the outer let non-null, so the missing-impression warning
                // logs only when there is no impression.
                Unit
            } ?: run { logWarning("Impression interface is missing in template mute video", null) }
        }
    }
}
