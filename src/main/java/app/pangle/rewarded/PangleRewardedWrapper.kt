/*
 * Rewarded-ad adapter whose settings are re-read from the initializer's rewarded config on every
 * access.
 */
package app.pangle.rewarded

import ads.pangle.init.PangleInitializer
import ads.tiktok.TikTokDalvaVelAdapter
import adtype.AdTypeConfig as TikTokAdSettings

internal class PangleRewardedWrapper(config: PangleInitializer) : TikTokDalvaVelAdapter(config) {

    override val settings: TikTokAdSettings
        get() = initializer.config().rewardedSettings()
}
