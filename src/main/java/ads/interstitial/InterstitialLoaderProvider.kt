/*
 * Supplies the interstitial loader's settings by reading the interstitial section of the AppLovin
 * config again on every access.
 */
package ads.interstitial

import ads.maxmapping.DensityResource
import app.impression.ApplovinDalvaVelAdapter
import adapter.applovin.ApplovinDalvaVelConfig

internal class InterstitialLoaderProvider(
    components: DensityResource
) : ApplovinDalvaVelAdapter(
    components
) {

    override val settings: ApplovinDalvaVelConfig
        get() = provider.config.applovinConfig.getInterstitialConfig()
}
