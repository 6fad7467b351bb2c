/*
 * Runs when the load coroutine is cancelled: if an ad was already stored while its load listener
 * had not yet finished, it detaches that ad's interaction listener.
 */
package pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

internal class PangleTimeoutCallback(
    private val loader: PangleInterstitialLoader,
    private val pending: AtomicBoolean,
    private val adRef: Ref.ObjectRef<PAGInterstitialAd>
) : (Throwable?) -> Unit {

    override fun invoke(p1: Throwable?) {
        val ad = adRef.element
        if (pending.get() && ad != null) {
            ad.setAdInteractionListener(null)
        }
    }
}
