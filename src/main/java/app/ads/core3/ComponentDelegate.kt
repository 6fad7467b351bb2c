/*
 * Implements Dependencies by forwarding each of its four properties to
 * parentComponent.dependencies on every read, so values are looked up when accessed rather than
 * captured at construction. The component argument is stored as a field, but no member here reads
 * it.
 */
package app.ads.core3

import admodule.AdModuleDependencies
import unity.UnityAdapter
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.ads.session.SessionDependencyProvider
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies

internal class ComponentDelegate(
    val component: UnityAdapter,
    val parentComponent: SessionDependencyProvider
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = parentComponent.dependencies.firstPartyEventConsumer

    override val analytics: AnalyticsEventSource
        get() = parentComponent.dependencies.analytics

    override val config: AdModuleDependencies
        get() = parentComponent.dependencies.config

    override val store: AnalyticsFacade
        get() = parentComponent.dependencies.store
}
