package ads.maxmapping

/**
 * Tells whether two MAX ad infos describe the same served ad (network, placement, creative,
 * revenue and ad unit).
 */
internal object MaxAdInfoComparator {
    fun isSame(first: MaxAdInfo, second: MaxAdInfo): Boolean =
        first.network == second.network &&
            first.networkPlacement == second.networkPlacement &&
            first.creativeId == second.creativeId &&
            first.revenue == second.revenue &&
            first.adUnit == second.adUnit
}
