/*
 * Builds an Amazon config for one ad resource type, with the network fixed to Amazon. Each
 * subclass chooses which slot id serves as the token. The result is enabled only when the base
 * availability check passes and the token is not empty. Pricing comes from the dalvaVel section,
 * which may be null.
 */
package app.ads.mediation

import ads.networks.config.AdsConfigDto
import amazon.AmazonDalvaVelConfigImpl
import app.ads.mediator.BaseAdapter
import auction.config.AdUnitConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdResourceType

internal abstract class AmazonAdapter(
    private val adUnitConfig: AdResourceType,
) : BaseAdapter<AmazonDalvaVelConfigImpl>() {

    override val network: AdNetwork
        get() = AdNetwork.Amazon

    override val adType: AdResourceType
        get() = adUnitConfig

    fun buildResult(rawConfig: AdsConfigDto?, mediatorConfig: AdUnitConfig): AmazonDalvaVelConfigImpl {
        val token = loadToken(rawConfig)
        // loadToken runs again here, and an empty token disables the result even when isAvailable
        // returns true.
        val isEnabled = isAvailable(rawConfig, mediatorConfig, emptyMap<Any, Any>()) && loadToken(rawConfig).isNotEmpty()
        val dalvaVelConfig = rawConfig?.networks?.amazonConfig?.dalvaVelConfig
        val pricing = createPricing(rawConfig, dalvaVelConfig, adUnitConfig)
        return AmazonDalvaVelConfigImpl(isEnabled, token, pricing)
    }

    abstract fun loadToken(config: AdsConfigDto?): String
}
