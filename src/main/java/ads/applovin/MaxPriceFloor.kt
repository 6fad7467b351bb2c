package ads.applovin

import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * Sets the post-bid price floor on a MAX interstitial through the "jC7Fp" extra parameter (as the
 * AppLovin banner loader does); a null floor leaves the ad without one.
 */
internal fun applyPriceFloor(ad: MaxInterstitialAd, floor: Double?) {
    if (floor != null) {
        ad.setExtraParameter("jC7Fp", floor.toString())
    }
}
