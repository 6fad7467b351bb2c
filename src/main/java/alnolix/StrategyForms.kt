package alnolix

import ads.networks.config.AdTypeConfigDto
import ads.networks.config.MediatorSettingsDto
import app.ads.config2.MultiPlacementConfig
import app.ads.config3.CustomFloorConfig2
import app.ads.config3.MediatorConfigImpl
import app.ads.config3.PriceCeilingConfig
import auction.config.AdPlacementConfig
import auction.config.AdUnitConfig
import com.lorrafen.ads.AdNetworkPolicy
import java.util.SortedMap
import java.util.TreeMap

/** The "mediator" block of an ad type, as the strategies read it. */
internal val AdTypeConfigDto.settings: MediatorSettingsDto? get() = mediatorConfig

/** The mediation network's interstitial ad unit, whose placements the interstitial takes. */
internal val AdPlacementConfig.primary: AdUnitConfig get() = interMediatorConfig

internal val AdUnitConfig.policy: MultiPlacementConfig get() = multiPlacementConfig

/** The mediator config in the strategies' names: [waterfall] is the reuse of the mediator's ad. */
internal fun MediatorConfigImpl(
    network: AdNetworkPolicy,
    enabled: Boolean,
    waterfall: Boolean,
    timeoutMillis: Long,
    isTimeoutEnabled: Boolean,
    customFloors: CustomFloorConfig2,
    policy: MultiPlacementConfig,
): MediatorConfigImpl = MediatorConfigImpl(enabled, network, waterfall, timeoutMillis, isTimeoutEnabled, customFloors, policy)

internal fun PriceCeilingConfig(isEnabled: Boolean, weights: SortedMap<Int, Double>): PriceCeilingConfig =
    PriceCeilingConfig(isEnabled, TreeMap(weights))
