/*
 * Base for strategies that pull one mediator id from a MelveLix config.
 */
package app.mediation2

import ads.networks.config.MelveLixConfigDto

internal sealed class MediatorIdExtractor {
    abstract fun extractId(config: MelveLixConfigDto): String?
}
