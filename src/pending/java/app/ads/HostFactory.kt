/*
 * Builds an ImpressionViewHost from an AdSession3 and the ViewGroup that shows the impression. It
 * passes the session's adSession2, ad context and view controller, then the group, then the three
 * renderers, in the host's constructor order.
 */
package app.ads

import android.view.ViewGroup

object HostFactory : (AdSession3, ViewGroup) -> ImpressionViewHost {
    override fun invoke(impressionDependency: AdSession3, group: ViewGroup): ImpressionViewHost {
        return ImpressionViewHost(
            impressionDependency.adSession2,
            impressionDependency.adContext,
            impressionDependency.viewController,
            group,
            impressionDependency.adUnitRendererA,
            impressionDependency.adUnitRendererB,
            impressionDependency.adUnitRendererC
        )
    }
}
