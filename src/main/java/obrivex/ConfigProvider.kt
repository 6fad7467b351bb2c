/*
 * Exposes a network's current settings; AdNetworkWrapper implements it with an observable
 * property.
 */
package obrivex

import auction.config.AdNetworkSettings

internal interface ConfigProvider<Config : AdNetworkSettings> {
    val config: Config
}
