/*
 * Binds AmazonDalvaVelBase to the wrapper's banner config, casting it to AmazonDalvaVelConfigImpl
 * on each read.
 */
package app.banner3

import amazon.AmazonDalvaVelConfigImpl
import cytatec.AmazonWrapperImpl
import app.ads.amazon.AmazonDalvaVelBase

internal class AmazonBannerNetwork(
    wrapper: AmazonWrapperImpl,
) : AmazonDalvaVelBase(wrapper) {

    override val settings: AmazonDalvaVelConfigImpl get() = wrapper.config.dalvaVelBannerConfig as AmazonDalvaVelConfigImpl
}
