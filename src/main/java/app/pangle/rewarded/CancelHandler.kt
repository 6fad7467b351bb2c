/*
 * Runs when the pending rewarded load is cancelled: if the load callback is still awaited, it
 * detaches the interaction listener from any ad already stored in the shared holder.
 */
package app.pangle.rewarded

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class CancelHandler(
    private val controller: PangleRewardedController,
    private val loading: AtomicBoolean,
    private val adHolder: Ref.ObjectRef<PAGRewardedAd?>
) : Function1<Throwable?, Unit> {

    override fun invoke(t: Throwable?) {
        val ad = adHolder.element
        if (loading.get()) {
            ad?.setAdInteractionListener(null)
        }
    }
}
