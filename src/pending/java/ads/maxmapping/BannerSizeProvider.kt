/*
 * Declares how a BannerSize request becomes a concrete AdMob AdSize for a given context.
 */
package ads.maxmapping

import android.content.Context
import com.lorrafen.ads.BannerSize
import com.google.android.gms.ads.AdSize

internal interface BannerSizeProvider {

    fun getBannerSize(context: Context, size: BannerSize): AdSize
}
