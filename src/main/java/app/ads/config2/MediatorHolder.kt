package app.ads.config2

import com.lorrafen.ads.AdNetworkPolicy

/**
 * Holds the mediator network of the given config.
 */
class MediatorHolder(config: AdsConfig) {
    /**
     * Read once at construction, so later configs do not change this value.
     */
    val mediatorNetwork: AdNetworkPolicy = config.mediatorNetwork
}
