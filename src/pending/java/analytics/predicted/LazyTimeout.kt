package analytics.predicted

import android.app.Application
import app.network.DeferredProvider

/**
 * Uses the default synchronized lazy mode, so concurrent first calls compute the timeout once.
 */
internal class LazyTimeout(context: Application) {

    /**
     * Timeout value, computed on first access.
     */
    private val timeout: Long by lazy(DeferredProvider(context, 2))

    fun getTimeoutMs(): Long = timeout

}
