/*
 * Carries one format's mediator settings as a data value: flag, unit id, extras, placement config.
 */
package ads.maxconfig

import app.ads.config2.MultiPlacementConfig

data class MaxMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val extraParams: Map<String, String>,
    override val multiPlacementConfig: MultiPlacementConfig
) : MediatorConfig
