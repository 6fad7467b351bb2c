package pangle.interstitial

import ads.pangle.init.PangleInitializer
import ads.dalvavel.Settings
import ads.tiktok.TikTokDalvaVelAdapter

class PangleLoaderFactory(
    initializer: PangleInitializer
) : TikTokDalvaVelAdapter(
    pangleInitializer = initializer,
) {

    /**
     * Reads the interstitial settings on every access instead of caching them.
     */
    override val settings: Settings
        get() = config.settings.interstitial
}
