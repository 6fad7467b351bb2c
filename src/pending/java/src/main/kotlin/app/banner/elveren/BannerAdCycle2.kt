package app.banner.elveren

import app.ads.model2.Ad2
import app.ads.banner2.BannerConfigImpl
import app.banner4.BannerAd
import bx.n1_2
import adunit.AdUnitKey

/**
 * Controls for one banner load cycle; getAdRequest and getBanner may return null, and canLoad
 * accepts a null placement.
 */
internal interface BannerAdCycle2 {

    fun getAdRequest(): Ad2?
    val isReady: Boolean
    val loadFlow: n1_2
    fun reset()
    fun canLoad(placement: String?): Boolean
    val isShowing: Boolean
    fun setListener(config: BannerConfigImpl)
    fun setPlacement(placement: String)
    fun updateVisibility(visible: Boolean, enabled: Boolean)
    val isLoading: Boolean
    fun setError(error: AdUnitKey?)
    val isPaused: Boolean
    fun getBanner(): BannerAd?
}
