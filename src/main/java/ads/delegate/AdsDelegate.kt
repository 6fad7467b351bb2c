package ads.delegate

import ads.dependencies.AdsDependencies
import ads.factory.AdServiceLocator
import app.banner.BannerModule

/**
 * Implements AdsDependencies by reading each value from context (the ads' services) at call time, so it
 * always reflects that object's current state.
 */
internal class AdsDelegate(
    val context: AdServiceLocator,
    val adapter: BannerModule
) : AdsDependencies {

    override val adsConfigProvider get() = context.adsConfigProvider

    override val sessionTracker get() = context.sessionTracker

    override val placementConfig get() = context.placementConfig

    override val networkRegistry get() = context.networkRegistry

    override val firstPartyEventConsumer get() = context.firstPartyEventConsumer

    /** The banner network, as the AdMob post-bid banner loader reads it. */
    val config: BannerModule get() = adapter
}
