package app.ads.inmobi2

import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Function that is executed on cancelled ad.
 */
internal class DestroyOnCancel(
    val loader: InMobiBannerLoader,
    val destroyed: AtomicBoolean,
    val inMobiBanner: InMobiBanner
) : (Throwable?) -> Unit {
    /**
     * Invoked when the loading coroutine is cancelled; destroys the banner unless it was
     * already handed over to an ad.
     * @param cause cancellation cause.
     */
    override fun invoke(cause: Throwable?) {
        val banner = inMobiBanner
        val destroyed = destroyed
        loader.apply {
            // True means the banner was never handed to an InMobiBannerAd. The loader still owns
            // it and must destroy it here.
            if (destroyed.get()) {
                banner.destroy()
            }
        }
    }

}
