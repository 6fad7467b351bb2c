/*
 * Given an AdSession3, builds an ImpressionTracker from nine of the session's dependencies. Called
 * with no arguments, it delegates to a single lambda that creates a new TrackerStore on each call.
 */
package app.ads

import tracking.TrackerStore

object TrackerFactory : (AdSession3) -> ImpressionTracker, Function0<Any?> by {TrackerStore()} {
    override fun invoke(impressionDependency: AdSession3): ImpressionTracker {
        return ImpressionTracker(
            impressionDependency.adResponse,
            impressionDependency.location,
            impressionDependency.adType,
            impressionDependency.adUnitRendererA,
            impressionDependency.adUnitRendererB,
            impressionDependency.adSession2,
            impressionDependency.viewController,
            impressionDependency.omVideoTracker,
            impressionDependency.eventTracker
        )
    }
}
