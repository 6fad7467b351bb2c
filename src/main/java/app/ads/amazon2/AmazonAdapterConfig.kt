/*
 * Exposes the wrapper's interstitial config as this adapter's settings; the cast fails with
 * ClassCastException if that config has another type.
 */
package app.ads.amazon2

import amazon.AmazonDalvaVelConfigImpl
import app.ads.amazon.AmazonDalvaVelBase
import cytatec.AmazonWrapperImpl

internal class AmazonAdapterConfig(wrapper: AmazonWrapperImpl) : AmazonDalvaVelBase(wrapper) {

    override val settings: AmazonDalvaVelConfigImpl
        get() = wrapper.config.dalvaVelInterConfig as AmazonDalvaVelConfigImpl

}
