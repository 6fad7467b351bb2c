package app.interstitial4

import adstate.AdStatus
import android.app.Activity

internal interface InterstitialMediator : AdStatus {

    /**
     * The result is nullable, so callers must handle a show with no result.
     */
    suspend fun show(activity: Activity, latestState: InterstitialMediatorParams): InterstitialMediatorResult?
}
