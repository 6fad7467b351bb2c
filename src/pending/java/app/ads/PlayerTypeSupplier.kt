/*
 * Returns the configured video player type and logs it. It uses EXO_PLAYER when the config, its
 * video player config or the type is null.
 */
package app.ads

import app.ads.VideoPlayerConfig.PlayerType

class PlayerTypeSupplier(private val playerHolder: AppConfigHolder) : Function0<PlayerType> {
    override fun invoke(): PlayerType = (playerHolder.appConfigProvider().get()?.videoPlayerConfig?.playerType ?: PlayerType.EXO_PLAYER).also {
        Log2.info("Video player type: $it")
    }
}
