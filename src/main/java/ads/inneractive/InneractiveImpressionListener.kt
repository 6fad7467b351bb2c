/*
 * For Inneractive impressions only, copies the DSP name and creative id from the MaxAd into the
 * impression's extras.
 */
package ads.inneractive

import ads.maxmapping.getDspName
import app.ads.model2.Ad2
import app.impression.ImpressionListener
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork

internal class InneractiveImpressionListener : ImpressionListener {

  override fun onAdImpression(ad: MaxAd, impressionData: Ad2) {
    if (impressionData.network.adProvider == AdNetwork.Inneractive.adProvider) {
      val dspName = ad.getDspName()

      // A null value is skipped, so the key stays absent rather than being written.
      if (dspName != null) {
        impressionData.extras.putString("ad_source", dspName)
      }

      val creativeId = ad.creativeId
      if (creativeId != null) {
        impressionData.extras.putString("creativeId", creativeId)
      }
    }
  }
}
