package app.ads.banner

import com.lorrafen.ads.AdProvider

/** Whether the banner views of a provider ask their network for adaptive banners (the config's `adaptive`). */
internal class BannerSizeController(private val adaptive: Boolean) {
    fun isAdaptiveEnabled(provider: AdProvider): Boolean = adaptive
}
