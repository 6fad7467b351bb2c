/*
 * Pairs an ad unit id with its ad unit type.
 */
package app.ads.model

data class TypedAdUnit(
    val id: String,
    val type: AdUnitType
)
