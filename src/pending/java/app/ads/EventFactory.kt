/*
 * Builds an ImpressionEventHandler for an AdSession3 from its ad response, ad type, reachability
 * and adUnitRendererA.
 */
package app.ads

object EventFactory : (AdSession3) -> ImpressionEventHandler {
    override fun invoke(impressionDependency: AdSession3): ImpressionEventHandler {
        return ImpressionEventHandler(
            impressionDependency.adResponse,
            impressionDependency.adType,
            impressionDependency.reachability,
            impressionDependency.adUnitRendererA
        )
    }
}
