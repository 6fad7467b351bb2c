package app.ads.config3

import app.ads.config2.MultiPlacementConfig
import com.lorrafen.ads.AdNetworkPolicy

/**
 * Read-only mediator settings. Implementations differ in which values are fixed and which come
 * from constructor arguments.
 */
interface MediatorConfig {

    /**
     * Defines whether mediator is enabled.
     */
    val isEnabled: Boolean

    /**
     * Defines the ad network which should be used for mediation purposes.
     */
    val mediatorAdNetwork: AdNetworkPolicy

    /**
     * Defines whether mediator reuse is enabled.
     */
    val isMediatorReuse: Boolean

    /**
     * Defines the timeout for mediator request in milliseconds.
     */
    val timeoutMillis: Long

    /**
     * Defines whether the timeout is enabled.
     */
    val isTimeoutEnabled: Boolean

    /**
     * Defines configurable custom floor parameters for mediator.
     */
    val customFloorsConfig: CustomFloorConfig

    /**
     * Defines the multi-placement configuration of the mediator.
     */
    val placementType: MultiPlacementConfig
}
