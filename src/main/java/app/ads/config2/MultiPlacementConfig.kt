/*
 * Immutable map from placement to ad unit, with on and default flags, a default unit, and an EMPTY
 * instance that turns everything off.
 */
package app.ads.config2

/**
 * Describes whether and how multiple ad placements are used.
 */
data class MultiPlacementConfig(
    val isEnabled: Boolean,
    val isDefaultEnabled: Boolean,
    val defaultAdUnit: String,
    val placementToAdUnitMap: Map<String, String>
) {
    /**
     * Built once at construction; keeps duplicate units and leaves out defaultAdUnit, so {a→u1,
     * b→u1} gives [u1, u1].
     */
    val adUnits: List<String> = placementToAdUnitMap.values.toList()

    companion object {
        val EMPTY = MultiPlacementConfig(
            isEnabled = false, isDefaultEnabled = false, defaultAdUnit = "", placementToAdUnitMap = emptyMap()
        )
    }
}
