/*
 * Holds the network list used when the config names no attribution network.
 */
package app.attribution.config

object DefaultAttributionNetworks {
    val defaultNetworks = listOf("applovin")
}
