/*
 * Holds banner mediation settings as a MediatorConfig. The private flags are exposed through the
 * interface getters, while reuse is pinned off and the placement to MultiPlacementConfig.EMPTY.
 */
package app.ads.config3

import app.ads.config2.MultiPlacementConfig
import com.lorrafen.ads.AdNetworkPolicy

data class BannerMediatorConfig (
    private val enabled: Boolean,
    override val mediatorAdNetwork: AdNetworkPolicy,
    override val timeoutMillis: Long,
    private val timeoutEnabled: Boolean,
    private val isAdaptive: Boolean,
    override val customFloorsConfig: CustomFloorConfig2,
): MediatorConfig {
    /** Whether banners ask for adaptive sizes. */
    val adaptive: Boolean get() = isAdaptive

    override val isEnabled: Boolean
        get() = this.enabled
    /**
     * Banner configs never report mediator reuse, whatever the constructor arguments are.
     */
    override val isMediatorReuse: Boolean
        get() = false
    override val isTimeoutEnabled: Boolean
        get() = this.timeoutEnabled
    override val placementType: MultiPlacementConfig
        get() = MultiPlacementConfig.EMPTY

    /**
     * The printed name is BannerMediatorConfigImpl, and it lists the private field names rather
     * than the getter names.
     */
    override fun toString(): String {
        return "BannerMediatorConfigImpl(isEnabled=$enabled, mediatorAdNetwork=$mediatorAdNetwork, timeoutMillis=$timeoutMillis, timeoutEnabled=$timeoutEnabled, isAdaptive=$isAdaptive, customFloorsConfig=$customFloorsConfig)"
    }
}
