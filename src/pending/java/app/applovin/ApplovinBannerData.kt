package app.applovin

import adapter.applovin.ApplovinDalvaVelConfig
import app.impression.ApplovinDalvaVelAdapter
import ads.maxmapping.ApplovinModule

/** Banner ad options holder */
class ApplovinBannerData internal constructor(settings: ApplovinModule) : ApplovinDalvaVelAdapter(settings) {
    
    /**
     * Read on each access; throws ClassCastException if the module is not yet Initialized.
     */
    override val config: ApplovinDalvaVelConfig
        get() = (settings.state as ApplovinModule.Initialized).component.dalvaVelConfig
}
