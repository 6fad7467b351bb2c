/*
 * Runs when a banner load coroutine is cancelled and destroys what the load has produced so far,
 * but only while the shared loading flag is still set, so an ad already handed to a result
 * survives.
 */
package ads.pangle

import app.banner2.BannerAdapter
import app.utils.removeFromParent
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class LoadCancellationHandler(
    val loader: BannerAdapter<*, *>,
    val loading: AtomicBoolean,
    val target: Any?,
    val kind: Int,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // kind 0 holds a Pangle banner reference, any other kind a BidMachine banner view
        when (this.kind) {
            0 -> {
                val adHolder = target as Ref.ObjectRef<PAGBannerAd?>
                if (loading.get()) {
                    // The holder is still empty if cancellation comes before the SDK delivers an
                    // ad, and then nothing is destroyed.
                    adHolder.element?.destroy()
                }
            }

            else -> {
                val bannerView = target as BannerView
                if (loading.get()) {
                    bannerView.setListener(null)
                    bannerView.destroy()
                    bannerView.removeFromParent()
                }
            }
        }
    }
}
