package ads.maxmapping

import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.DensityResource

/**
 * Ad view formats map to banner and rewarded interstitials count as interstitials. Other formats
 * yield null.
 */
internal fun MaxAdFormat.toAdFormat(): DensityResource? {
    return when {
        isAdViewAd -> DensityResource.BANNER
        this == MaxAdFormat.INTERSTITIAL || this == MaxAdFormat.REWARDED_INTERSTITIAL ->
            DensityResource.INTERSTITIAL
        this == MaxAdFormat.REWARDED -> DensityResource.REWARDED
        else -> null
    }
}
