package ads.maxmapping

/** A MAX ad's data under the name the rewarded callers give it (see MaxAdInfo). */
internal typealias MaxImpressionData = MaxAdInfo

internal fun MaxAdInfo.isSameAs(other: MaxAdInfo): Boolean = MaxAdInfoComparator.isSame(this, other)
