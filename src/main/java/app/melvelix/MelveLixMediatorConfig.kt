/*
 * Immutable ad unit config for a mediator, holding its enabled flag, ad unit id and
 * multi-placement settings.
 */
package app.melvelix

import app.ads.config2.MultiPlacementConfig
import auction.config.AdUnitConfig

data class MelveLixMediatorConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val multiPlacementConfig: MultiPlacementConfig,
) : AdUnitConfig
