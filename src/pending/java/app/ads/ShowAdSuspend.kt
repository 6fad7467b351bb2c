package app.ads

import android.content.Context
import ads.events.AdFailurePayload

/** Tells the callback that showing was requested, then shows the ad with the given context. */
class ShowAdSuspend(
    private val adController: AdSession2,
    private val ad: AdFailurePayload,
    private val context: Context,
) {
    suspend fun run(): Result<Any?> {
        // The callback fires before showing, even if show then fails. The show result is returned
        // unchanged.
        adController.callback().onAdRequestedToShow(ad)
        return adController.adPresenter().show(context)
    }
}
