/*
 * Adapts a SessionDependencyProvider to the firstparty Dependencies interface by forwarding all
 * four properties to delegate.dependencies.
 */
package app.analytics.components

import analytics2.AnalyticsFacade
import app.ads.session.SessionDependencyProvider
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies
import pangle.interstitial.PangleLoaderFactory
import config.AdModuleDependencies

internal class AnalyticsComponentsDelegate(
    val featureFlags: PangleLoaderFactory,
    val delegate: SessionDependencyProvider,
) : Dependencies {

    /**
     * Each getter reads delegate.dependencies again on every access, so changes behind the
     * provider show through without rebuilding this object.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = delegate.dependencies.firstPartyEventConsumer
    override val analytics: AnalyticsEventSource
        get() = delegate.dependencies.analytics
    override val config: AdModuleDependencies
        get() = delegate.dependencies.config
    override val store: AnalyticsFacade
        get() = delegate.dependencies.store

}
