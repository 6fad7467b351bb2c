/*
 * Forwards Google full-screen events to GoogleRewardedAd.changeState: a click gives state 5, a
 * dismissal state 7, and a shown ad state 3.
 */
package app.ads.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class GoogleRewardedCallback (val owner:GoogleRewardedAd):FullScreenContentCallback(){
    override fun onAdClicked() {
        owner.changeState(5)
    }

    override fun onAdDismissedFullScreenContent() {
        owner.changeState(7)
    }

    /**
     * A show failure maps to state 1 when the ad was not yet showing and to state 4 when it
     * already was.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        owner.also {
            when(!it.isShowing()){
                true ->it.changeState(1)
                false ->it.changeState(4)
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        owner.changeState(3)
    }

}
