package ads.maxmapping

import com.applovin.mediation.MaxAd

/** A MAX ad's data under the name the rewarded callers give it (see MaxAdInfo). */
internal typealias MaxImpressionData = MaxAdInfo

internal fun MaxAdInfo.isSameAs(other: MaxAdInfo): Boolean = MaxAdInfoComparator.isSame(this, other)

internal object MaxAdExtras {
    fun getDspName(ad: MaxAd): String? = ad.getDspName()
}
