package app.ads.amazon2

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

internal class JobCancelHandler(
    private val job: Job,
    private val adapter: AmazonDalvaVelAdapter,
    private val loading: AtomicBoolean,
    private val listenerProxy: ListenerProxy,
) : (Throwable?) -> Unit {

    /**
     * Runs when the suspended load is cancelled, whatever the cause.
     */
    override fun invoke(cause: Throwable?) {
        job.cancel()

        // Detach the listener only while the ad is still loading.
        if (loading.get()) {
            // Once loading is false the proxy forwards to the returned ad, so it is kept.
            listenerProxy.listener = null
        }
    }

}
