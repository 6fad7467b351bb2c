/*
 * Takes interAdUnitId from the mediator config; null when that config is absent.
 */
package app.mediation2

import ads.networks.config.MelveLixConfigDto

internal class SecondaryIdExtractor : MediatorIdExtractor() {

    override fun extractId(config: MelveLixConfigDto): String? = config.mediatorConfig?.interAdUnitId
}
