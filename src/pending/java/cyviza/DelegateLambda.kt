package cyviza

import androidx.lifecycle.ViewModelStoreOwner
import adlisteners.AdLoadListener
import admodel.Ad2
import ads.events.AdDismissedEvent
import app.ads.AdSessionBase
import app.ads.RewardedAdSession
import app.consent.block.BlockAppFragment
import app.consent2.ConsentFragment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m1_2

/**
 * Picks one of four actions on an untyped target by kind. Kind 0 invokes the target as m1_2 and
 * yields a ViewModelStoreOwner, and kind 1 fires reward callbacks. Kind 2 and any other kind
 * return the target cast to a fragment type.
 */
class DelegateLambda(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as m1_2).invoke() as ViewModelStoreOwner
            1 -> {
                val session: AdSessionBase = target as RewardedAdSession
                val listener = session.listener as AdLoadListener
                // The controller hears of the reward before the listener gets an AdDismissedEvent
                // for the session's ad.
                session.controller().onRewarded()
                val ad: Ad2 = session.ad
                listener.onRewardEarned(AdDismissedEvent(ad))
                Unit
            }
            2 -> target as ConsentFragment
            else -> target as BlockAppFragment
        }
    }
}
