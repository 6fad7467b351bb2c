/*
 * Supplies an ad unit and mediator configuration that is switched off: no extra parameters, the
 * empty multi-placement config, an empty ad unit id, and isEnabled false.
 */
package ads.maxconfig

import app.ads.config2.MultiPlacementConfig
import auction.config.AdUnitConfig
import auction.config.DisabledUnitConfig

internal class EmptyMediatorConfig(
    disabledUnitConfig: DisabledUnitConfig
) : MediatorConfig, AdUnitConfig {

    override val extraParams: Map<String, String>
        get() = emptyMap()
    override val multiPlacementConfig: MultiPlacementConfig
        get() = MultiPlacementConfig.EMPTY
    override val adUnitId: String
        get() = ""
    override val isEnabled: Boolean
        get() = false

}
