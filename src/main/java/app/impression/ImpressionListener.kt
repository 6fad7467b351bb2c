package app.impression

import app.ads.model2.Ad2
import com.applovin.mediation.MaxAd

/**
 * Receives ad impressions.
 */
internal interface ImpressionListener {

    /**
     * Call when impression obtained from [ad].
     */
    fun onAdImpression(ad: MaxAd, impressionData: Ad2)
}
