/*
 * Builds an IronSource config for one ad type. Subclasses pick the instance-id map, and buildState
 * converts its keys to doubles, checks availability and attaches pricing for the same ad type. A
 * null config reaches every step as null instead of failing.
 */
package app.mediation2

import ads.ironsource4.IronSourceDalvaVelConfig
import ads.mediation.toDoubleKeyMap
import ads.networks.config.AdsConfigDto
import app.ads.mediator.NonEmptyMapAdapter
import app.ads.mediator.createPricing
import auction.config.AdUnitConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import java.util.NavigableMap

internal abstract class AbstractMediatorProvider(
    override val adType: AdType,
) : NonEmptyMapAdapter<IronSourceDalvaVelConfig>() {

    override val network = AdNetwork.IronSource

    abstract fun selectMediators(config: AdsConfigDto?): NavigableMap<Double, String>?

    fun buildState(config: AdsConfigDto?, mediatorConfig: AdUnitConfig): IronSourceDalvaVelConfig {
        // Computed once, so the availability check and the returned config see the same map.
        val mediators = selectMediators(config).toDoubleKeyMap()
        val isAvailable = isAvailable(config, mediatorConfig, mediators)
        return IronSourceDalvaVelConfig(
            pricing = createPricing(config, config?.networks?.ironSourceConfig?.dalvaVelConfig, adType),
            mediators = mediators,
            isAvailable = isAvailable,
        )
    }
}
