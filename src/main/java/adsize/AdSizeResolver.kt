package adsize

import android.content.Context
import app.ads.banner.BannerSizeController
import com.google.android.gms.ads.AdSize
import com.lorrafen.ads.AdProvider

/**
 * The size a Google banner view asks for: an anchored adaptive banner of the screen's width where
 * the config turns adaptive banners on for the provider, otherwise the leaderboard on a tablet
 * (smallest width 600dp or more) and the standard banner on a phone.
 */
internal class AdSizeResolver(private val sizeController: BannerSizeController) {

    fun getAdSize(context: Context, provider: AdProvider): AdSize {
        val configuration = context.resources.configuration
        return when {
            sizeController.isAdaptiveEnabled(provider) ->
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, configuration.screenWidthDp)
            configuration.smallestScreenWidthDp >= 600 -> AdSize.LEADERBOARD
            else -> AdSize.BANNER
        }
    }
}
