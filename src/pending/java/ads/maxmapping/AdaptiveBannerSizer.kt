/*
 * Sizes banners as anchored adaptive AdMob banners for the current orientation, spanning the
 * screen width converted from pixels to dp; the requested BannerSize is not consulted.
 */
package ads.maxmapping

import android.content.Context
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.BannerSize
import com.google.android.gms.ads.AdSize
import app.ads.utils.DisplayUtils

internal class AdaptiveBannerSizer : BannerSizeProvider {

    override fun getBannerSize(context: Context, size: BannerSize): AdSize {
        val width = DisplayUtils.getScreenWidth(context)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, AppLovinSdkUtils.pxToDp(context, width))
    }
}
