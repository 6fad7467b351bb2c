package app.banner4

import android.view.View
import app.ads.core.AdInstance
import app.bannerlayout.BannerSizeType
import ccprotection.CcProtectionView
import adunit.AdUnitKey
import pricing.PriceCalculator

/**
 * Collectors hold instances of this only through a WeakReference.
 */
interface BannerAd : AdInstance {

    /**
     * Sizes the banner's view for the layout it is shown in and tells which size it got.
     */
    fun createBanner(parent: CcProtectionView): BannerSizeType

    fun show(): Boolean

    fun isShowing(): Boolean

    fun getBannerView(): View?

    fun setEventListener(event: ContainerEvent)

    /** The price this banner won with, as [calculator] gives it. */
    fun getPrice(calculator: PriceCalculator): AdUnitKey = calculator.calculate(this)
}
