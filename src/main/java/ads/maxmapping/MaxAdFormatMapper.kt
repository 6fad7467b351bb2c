/*
 * Maps a MAX ad format to an AdType: every ad-view format becomes BANNER, rewarded interstitials
 * count as INTERSTITIAL, and unmatched formats give null.
 */
package ads.maxmapping

import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdType

internal fun MaxAdFormat.toAdFormat(): AdType? {
    return when {
        isAdViewAd -> AdType.BANNER
        this == MaxAdFormat.INTERSTITIAL || this == MaxAdFormat.REWARDED_INTERSTITIAL ->
            AdType.INTERSTITIAL
        this == MaxAdFormat.REWARDED -> AdType.REWARDED
        else -> null
    }
}
