package app.mediation

import kotlinx.coroutines.Job
import kotlinx.coroutines.CompletionHandler

class CancelLoaderHandler(
    private val job: Job,
    private val loader: MediatorAuction<*, *>
) : CompletionHandler {

    /**
     * Cancels the job first, then interrupts the auction as a forced call; failures are swallowed
     * so this completion handler does not throw.
     */
    override fun invoke(cause: Throwable?) {
        job.cancel()

        kotlin.runCatching { loader.interrupt(true) }
    }

}
