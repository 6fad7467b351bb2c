package analytics.predicted

import android.app.Application

/**
 * Uses the default synchronized lazy mode, so concurrent first calls compute the timeout once.
 */
internal class LazyTimeout(context: Application) {

    /**
     * Timeout value, computed on first access: the time the app was first installed.
     */
    private val timeout: Long by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
    }

    fun getTimeoutMs(): Long = timeout

}
