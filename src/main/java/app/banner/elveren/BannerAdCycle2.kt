package app.banner.elveren

import ads.analytics.AdLoadStateInfo
import app.ads.model2.Ad2
import app.ads.banner2.BannerConfigImpl
import app.banner4.BannerAd
import adunit.AdUnitKey
import kotlinx.coroutines.flow.SharedFlow

/**
 * Controls for one banner load cycle; impressionData and getBanner may return null, and canLoad
 * accepts a null placement.
 */
internal interface BannerAdCycle2 {

    /** The shown banner's impression data; null while nothing of this cycle is showing. */
    val impressionData: Ad2?
    val isReady: Boolean
    val status: SharedFlow<AdLoadStateInfo>
    fun reset()
    fun canLoad(placement: String?): Boolean
    fun show(): Boolean
    fun setConfig(config: BannerConfigImpl)
    fun setPlacement(placement: String)
    fun interrupt(force: Boolean, forShow: Boolean)
    val isLoading: Boolean
    /** The mediator's price, the floor a post-bid load starts from; null sends no floor. */
    fun setGaldaLor(price: AdUnitKey?)
    val isMediatorFinished: Boolean
    fun getBanner(): BannerAd?
}
