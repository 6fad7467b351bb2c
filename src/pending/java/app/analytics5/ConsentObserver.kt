/*
 * Applies each new consent status to the analytics controller while holding the controller's lock,
 * so the ETS flag and the consent update change together.
 */
package app.analytics5

import analytics.module.AnalyticsLogger
import analytics2.AdapterId
import consent4.ConsentStatus
import kotlin.concurrent.withLock

internal class ConsentObserver(
    private val controller: AnalyticsController,
) : suspend (ConsentStatus) -> Unit {

    override suspend operator fun invoke(consent: ConsentStatus) = controller.lock.withLock {
        AnalyticsLogger.config { "Analytics consent acquired: $consent" }
        // A missing ETS entry counts as no consent; only an explicit true enables it.
        controller.adapterRegistry.isEtsEnabled = consent.consentsByNetwork[AdapterId.ETS] == true
        controller.updateConsent(consent)
    }
}
