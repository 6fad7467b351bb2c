package ads.interstitial

import ads.applovin.ApplovinConfigProvider
import app.impression.LoaderProviderBase
import app.dalvavel.config.DalvaVelConfig

internal class InterstitialLoaderProvider(
    components: ApplovinConfigProvider
) : LoaderProviderBase(
    components
) {

    /**
     * Throws ClassCastException if the provider returns a config of any other type.
     */
    override fun config(): DalvaVelConfig =
        (provider.get() as ApplovinConfigProvider.Config).dalvaVel.interstitialConfig()
}
