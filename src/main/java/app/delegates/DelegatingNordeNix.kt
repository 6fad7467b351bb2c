/*
 * Implements Dependencies by forwarding each property to delegate.dependencies. The forwarding
 * happens on every read, so each access sees whatever the provider currently holds.
 */
package app.delegates

import ads.module.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import firstparty.Dependencies
import ads.ironsource.IronSourceAdapter
import app.ads.session.SessionDependencyProvider

internal class DelegatingNordeNix(
  val source: IronSourceAdapter,
  val delegate: SessionDependencyProvider,
) : Dependencies {

  override val firstPartyEventConsumer: FirstPartyEventConsumer get() = delegate.dependencies.firstPartyEventConsumer

  override val analytics: AnalyticsEventSource get() = delegate.dependencies.analytics

  override val config: AdModuleDependencies get() = delegate.dependencies.config

  override val store: AnalyticsFacade get() = delegate.dependencies.store

}
