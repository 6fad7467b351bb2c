/*
 * Pangle banner provider whose settings come from the banner section of its config; the loader
 * reads its network.
 */
package ads.pangle

import ads.pangle.init.PangleInitializer
import ads.tiktok.TikTokDalvaVelAdapter
import app.ads.settings.PangleSettings

internal class PangleBannerAdapter(
    initializer: PangleInitializer,
) : TikTokDalvaVelAdapter(initializer) {

    override val settings: PangleSettings
        get() = this.config.config.bannerConfig
}
