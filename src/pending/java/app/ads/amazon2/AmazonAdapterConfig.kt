package app.ads.amazon2

import amazon.AmazonDalvaVelConfigImpl
import app.ads.amazon.AmazonDalvaVelBase
import cytatec.AmazonWrapperImpl

class AmazonAdapterConfig(wrapper: AmazonWrapperImpl) : AmazonDalvaVelBase(wrapper) {

    /**
     * Read on every access, so later changes in amazonConfig are seen.
     */
    override val dalvaVelConfig: AmazonDalvaVelConfigImpl
        get() = amazonConfig.adsConfig.dalvaVelConfig

}
