/*
 * Builds an ImpressionStatsHandler from an AdSession3, passing nine of the session's dependencies,
 * from the ad response to adUnitRendererA, in the handler's constructor order. ViewFactory reaches
 * it through ImpressionModule.statsFactory.
 */
package app.ads

object StatsFactory : (AdSession3) -> ImpressionStatsHandler {
    override fun invoke(impressionDependency: AdSession3): ImpressionStatsHandler {
        return ImpressionStatsHandler(
            impressionDependency.adResponse,
            impressionDependency.wmService,
            impressionDependency.ecConfig,
            impressionDependency.requestHandler,
            impressionDependency.adEventTracker,
            impressionDependency.inMonitor,
            impressionDependency.adUnitRendererC,
            impressionDependency.omVideoTracker,
            impressionDependency.adUnitRendererA
        )
    }
}
