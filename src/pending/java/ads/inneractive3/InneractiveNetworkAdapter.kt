package ads.inneractive3

import ads.fyber.FyberAdapter
import ads.inneractive.InneractiveAdapterBase
import app.dalvavel.config.InneractiveDalvaVelConfig

class InneractiveNetworkAdapter(
    adapter: FyberAdapter,
) : InneractiveAdapterBase(adapter) {

    /**
     * The post-bid section of the wrapped adapter's config is read again on every call.
     */
    override fun getSettings(): InneractiveDalvaVelConfig {
        val base = adapter.getConfig()
        return base.getDalvaVelConfig()
    }
}
