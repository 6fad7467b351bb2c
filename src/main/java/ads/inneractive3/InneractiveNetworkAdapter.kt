/*
 * Supplies the Inneractive adapter base with the interstitial DalvaVel settings, read from the
 * Fyber adapter's config on every access rather than stored.
 */
package ads.inneractive3

import ads.fyber.FyberAdapter
import ads.inneractive.InneractiveAdapterBase
import app.dalvavel.config.InneractiveDalvaVelConfig

internal class InneractiveNetworkAdapter(
    val adapter: FyberAdapter,
) : InneractiveAdapterBase(adapter) {

    override val settings: InneractiveDalvaVelConfig
        get() = adapter.config.dalvaVelInterstitialConfig
}
