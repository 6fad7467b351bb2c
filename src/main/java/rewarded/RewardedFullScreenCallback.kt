/*
 * Each full-screen event from the SDK becomes one changeState call on the wrapped AdMobRewarded,
 * which applies it through the base class's transition rules.
 */
package rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards full-screen content events to the rewarded ad as state codes.
 */
internal class RewardedFullScreenCallback(
    private val rewarded: AdMobRewarded,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        rewarded.changeState(3)
    }

    override fun onAdDismissedFullScreenContent() {
        rewarded.changeState(7)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when {
            // A show failure passes 4 while the ad reports it is showing, and 1 otherwise.
            rewarded.isShowing -> rewarded.changeState(4)
            else -> rewarded.changeState(1)
        }
    }

    override fun onAdClicked() {
        rewarded.changeState(5)
    }
}
