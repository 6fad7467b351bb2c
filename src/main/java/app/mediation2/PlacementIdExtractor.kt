/*
 * Takes the banner ad unit id; null without a mediator config.
 */
package app.mediation2

import ads.networks.config.MelveLixConfigDto

internal class PlacementIdExtractor : MediatorIdExtractor() {

    override fun extractId(config: MelveLixConfigDto): String? = config.mediatorConfig?.bannerAdUnitId
}
