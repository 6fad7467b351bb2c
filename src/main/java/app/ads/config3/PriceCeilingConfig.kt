/*
 * Maps integer keys to price ceilings in a TreeMap, so entries iterate in ascending key order.
 */
package app.ads.config3

import java.util.TreeMap

data class PriceCeilingConfig(
    val enabled: Boolean,
    val priceCeiling: TreeMap<Int, Double>
) {

    override fun toString(): String {
        return "PriceCeilingConfigImpl(isEnabled=$enabled, priceCeiling=$priceCeiling)"
    }
}
