/*
 * Gives the adapter base the interstitial settings taken from the initializer's config.
 */
package pangle.interstitial

import ads.pangle.init.PangleInitializer
import adtype.AdTypeConfig
import ads.tiktok.TikTokDalvaVelAdapter

internal class PangleLoaderFactory(
    initializer: PangleInitializer
) : TikTokDalvaVelAdapter(
    config = initializer,
) {

    override val settings: AdTypeConfig
        get() = config.config.interstitialConfig
}
