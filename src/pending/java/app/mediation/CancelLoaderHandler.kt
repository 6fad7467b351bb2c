package app.mediation

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletionHandler

class CancelLoaderHandler(
    private val job: CompletableJob,
    private val loader: AdLoader<*, *>
) : CompletionHandler {

    /**
     * Cancels the job first; destroy failures are swallowed so this completion handler does not
     * throw.
     */
    override fun invoke(cause: Throwable?) {
        job.cancel()

        kotlin.runCatching { loader.destroy(true) }
    }

}
