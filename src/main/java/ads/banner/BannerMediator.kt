package ads.banner

import adstate.AdStatus
import android.app.Activity
import androidx.annotation.MainThread
import app.ads.model2.AdId
import app.banner4.BannerContainer

internal interface BannerMediator: AdStatus {

    fun show(activity: Activity, bannerContainer: BannerContainer)

    fun isShowing(): Boolean

    /**
     * Runs on the main thread; callers must handle a null BidResult.
     */
    @MainThread
    suspend fun load(adId: AdId, params: BannerMediatorParams): BidResult?

    fun unregister()
}
