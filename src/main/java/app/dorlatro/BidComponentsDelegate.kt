package app.dorlatro

import app.ads.session.SessionDependencyProvider
import ads.ogury.rewarded.OguryRewardedProvider
import app.analytics.Dependencies
import tk.SessionTracker

/***
 * Repetitive dependencies for bidders
 */
internal class BidComponentsDelegate(
    val inneractiveFactory: OguryRewardedProvider,
    val seadDependencies: SessionDependencyProvider,
    private val session: SessionTracker,
) {

    /** The network's rewarded post-bid adapter. */
    val config: OguryRewardedProvider get() = inneractiveFactory

    /** What the rewarded loader reads of the ads module. */
    val dependencies: Components get() = Components(seadDependencies, session)

    /** The ads' event dependencies and the app's session, as the rewarded loader reads them. */
    class Components(val dependencies: Dependencies, val sessionTracker: SessionTracker)
}
