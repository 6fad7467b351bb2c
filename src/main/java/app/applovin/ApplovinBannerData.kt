package app.applovin

import adapter.applovin.ApplovinDalvaVelConfig
import app.impression.ApplovinDalvaVelAdapter
import ads.maxmapping.ApplovinModule

/** Banner ad options holder */
internal class ApplovinBannerData internal constructor(settings: ApplovinModule) : ApplovinDalvaVelAdapter(settings) {
    
    /**
     * Read on each access; throws ClassCastException if the module is not yet Initialized.
     */
    override val settings: ApplovinDalvaVelConfig
        get() = provider.config.applovinConfig.getBannerConfig()

    /** The banner's post-bid config, as the loader reads its extra parameters. */
    val config: ApplovinDalvaVelConfig get() = settings
}
