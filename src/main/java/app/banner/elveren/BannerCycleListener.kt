/*
 * Receives a banner cycle's events: enable toggling, a loaded ad with its provider, errors,
 * closing and destruction.
 */
package app.banner.elveren

import com.lorrafen.ads.AdProvider
import app.ads.model2.Ad2
import adunit.AdUnitKey

internal interface BannerCycleListener {

    fun setEnabled(enabled: Boolean)

    fun onAdLoaded(adType: AdProvider, banner: Ad2)
    fun onAdError(error: AdUnitKey?)
    fun onAdClosed()
    fun onAdDestroyed()
}
