package app.dorlatro

import ads.mediator.core.MediatorProvider
import ads.ogury.rewarded.OguryRewardedProvider
import app.analytics.Dependencies

/***
 * Repetitive dependencies for bidders
 */
class BidComponentsDelegate(
    val inneractiveFactory: OguryRewardedProvider,
    val seadDependencies: MediatorProvider,
) : Dependencies {

    /**
     * Each getter reads through seadDependencies.provider on every access, so nothing is cached in
     * this delegate.
     */
    override val applicationTracker
        get() = seadDependencies.provider.applicationTracker

    override val sessionTracker
        get() = seadDependencies.provider.sessionTracker

    override val calendar
        get() = seadDependencies.provider.calendar

    override val analytics
        get() = seadDependencies.provider.analytics
}
