/*
 * A general MediatorConfig where every flag, including reuse and the multi-placement setting,
 * comes from the constructor, unlike the banner variant, which fixes those two.
 */
package app.ads.config3

import app.ads.config2.MultiPlacementConfig
import com.lorrafen.ads.AdNetworkPolicy

/**
 * Data-class equality covers all seven constructor fields, including the nested
 * CustomFloorConfig2, so two configs are equal only when their floor lists and delay lists also
 * match.
 */
data class MediatorConfigImpl (
    private val enabled: Boolean,
    override val mediatorAdNetwork: AdNetworkPolicy,
    private val mediatorReuse: Boolean,
    override val timeoutMillis: Long,
    private val timeoutEnabled: Boolean,
    override val customFloorsConfig: CustomFloorConfig2,
    private val multiPlacementConfig: MultiPlacementConfig
):MediatorConfig{
    override val isEnabled: Boolean
        get() = this.enabled
    override val isMediatorReuse: Boolean
        get() = this.mediatorReuse
    override val isTimeoutEnabled: Boolean
        get() = this.timeoutEnabled
    override val placementType: MultiPlacementConfig
        get() = this.multiPlacementConfig

    override fun toString(): String {
        return "MediatorConfigImpl(isEnabled=$enabled, mediatorAdNetwork=$mediatorAdNetwork, mediatorReuse=$mediatorReuse, timeoutMillis=$timeoutMillis, timeoutEnabled=$timeoutEnabled, customFloorsConfig=$customFloorsConfig, multiPlacementConfig=$multiPlacementConfig)"
    }

}
