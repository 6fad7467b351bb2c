package app.banner4

import android.view.View
import api.BannerInstance
import api.BannerRequest
import app.ads.core.AdInstance

/**
 * Collectors hold instances of this only through a WeakReference.
 */
interface BannerAd : AdInstance {

    fun createBanner(request: BannerRequest): BannerInstance

    fun show(): Boolean

    fun isShowing(): Boolean

    fun getBannerView(): View?

    fun setEventListener(event: ContainerEvent)
}
