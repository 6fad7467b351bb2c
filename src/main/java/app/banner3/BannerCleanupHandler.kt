package app.banner3

import com.amazon.device.ads.DTBAdView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Cancels [job] and, once [cancelled] is set, detaches the listener and destroys the loaded [DTBAdView].
 */
internal class BannerCleanupHandler(
    private val job: Job,
    private val owner: AmazonBannerDalvaVelAdapter,
    private val cancelled: AtomicBoolean,
    private val viewRef: Ref.ObjectRef<DTBAdView>,
    private val listener: DelegatingBannerListener
) : (Throwable?) -> Unit {

    /**
     * The job is always cancelled; the listener is detached and the view destroyed only when
     * cancelled is set.
     */
    override fun invoke(cause: Throwable?) {
        job.cancel(null)
        // Null when no view was stored.
        val adView = viewRef.element
        if (cancelled.get()) {
            listener.delegate = null
            adView?.destroy()
        }
    }
}
