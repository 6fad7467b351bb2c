package ads.inneractive2

import ads.fyber.FyberAdapter
import ads.inneractive.InneractiveAdapterBase
import app.dalvavel.config.InneractiveDalvaVelConfig

/** DT Exchange's (Inneractive) post-bid banner spots, read from the network's current config. */
internal class InneractiveBannerComponent(
    val adapter: FyberAdapter,
) : InneractiveAdapterBase(adapter) {

    override val settings: InneractiveDalvaVelConfig
        get() = adapter.config.dalvaVelBannerConfig
}
