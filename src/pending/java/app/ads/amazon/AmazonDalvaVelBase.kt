package app.ads.amazon

import amazon.AmazonDalvaVelConfigImpl
import cytatec.AmazonWrapperImpl
import com.lorrafen.ads.AdNetwork
import ads.pricing.FixedPriceLookup

/**
 * The fixed value is the slot UUID. The enabled state comes from the post-bid config, and
 * readiness comes from the wrapper's initialization.
 */
abstract class AmazonDalvaVelBase (
    protected open val settings: AmazonWrapperImpl
): FixedPriceLookup<String>(){
    abstract override val dalvaVelConfig:AmazonDalvaVelConfigImpl
    override val adNetwork: AdNetwork
        get() = AdNetwork.AmazonDalvaVel

    override val fixedValue: String
        get() = this.dalvaVelConfig.slotUuid

    override val isEnabled: Boolean
        get() = this.dalvaVelConfig.isEnabled

    override val isInitialized: Boolean
        get() = this.settings.isInitialized()
}
