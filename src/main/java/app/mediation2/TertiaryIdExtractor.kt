/*
 * Takes the rewarded ad unit id; null when the mediator config is absent.
 */
package app.mediation2

import ads.networks.config.MelveLixConfigDto

internal class TertiaryIdExtractor : MediatorIdExtractor() {

    override fun extractId(config: MelveLixConfigDto): String? = config.mediatorConfig?.rewardedAdUnitId
}
