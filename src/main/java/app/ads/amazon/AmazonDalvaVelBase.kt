/*
 * Supplies an AmazonDalvaVel fixed-price lookup whose value and enabled flag come from the
 * subclass's settings and whose readiness comes from the shared wrapper.
 */
package app.ads.amazon

import amazon.AmazonDalvaVelConfigImpl
import cytatec.AmazonWrapperImpl
import com.lorrafen.ads.AdNetwork
import ads.pricing.FixedPriceLookup

internal abstract class AmazonDalvaVelBase (
    open val wrapper: AmazonWrapperImpl
): FixedPriceLookup<String>(){
    abstract override val settings: AmazonDalvaVelConfigImpl
    override val adNetwork: AdNetwork
        get() = AdNetwork.AmazonDalvaVel

    /**
     * Read from settings on each access, so it follows whatever settings object a subclass
     * returns.
     */
    override val fixedValue: String
        get() = this.settings.slotUuid

    override val isEnabled: Boolean
        get() = this.settings.isEnabled

    override val isInitialized: Boolean
        get() = this.wrapper.isInitialized
}
