package app.delegates

import ads.module.AdModuleDependencies
import ads.ironsource.IronSourceAdapter
import ads.time.Calendar
import analytics2.AnalyticsController
import app.ads.session.SessionDependencyProvider
import app.lifecycle.ApplicationTracker
import app.session.SessionTracker

/**
 * Each dependency is fetched through delegate.dependencies on every call, so it reflects whatever
 * that provider holds at the time.
 */
class DelegatingNordeNix(
  private val source: IronSourceAdapter,
  private val delegate: SessionDependencyProvider,
) : AdModuleDependencies {

  override fun getApplicationTracker(): ApplicationTracker = delegate.dependencies.getApplicationTracker()

  override fun getSessionTracker(): SessionTracker = delegate.dependencies.getSessionTracker()

  override fun getCalendar(): Calendar = delegate.dependencies.getCalendar()

  override fun getAnalyticsController(): AnalyticsController = delegate.dependencies.getAnalyticsController()

}
