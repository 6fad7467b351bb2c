/*
 * Reads the Adjust attribution id, or returns the empty default id when access was explicitly
 * denied. It first asks the SDK, with retries, whether tracking is enabled. If it is, it waits for
 * the adid callback. If it is not, it uses reflection to check whether the SDK's activity state is
 * marked GDPR-forgotten. A forgotten state yields the empty id, while an empty adid or a disabled,
 * non-forgotten SDK throws, so the caller's retry loop tries again.
 */
package identification2

import adjustcallbacks.AdjustAdidCallback
import adjustcallbacks.AdjustIsEnabledCallback
import android.app.Application
import android.content.Context
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import identification3.IdentificationLogger
import java.lang.ref.WeakReference
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import retry.Retry

class AdjustLimitedAccessId(application: Application) : BaseLimitedAccessId("AdjustId") {

    private val contextRef = WeakReference<Context>(application)
    private var activityHandler: ActivityHandler? = null

    override suspend fun getId(): String {
        // Only an explicit denial short-circuits: before setAccessible has ever run, accessibleSet
        // is false and the id is fetched anyway.
        if (accessibleSet.get() && !accessible.get()) {
            if (IdentificationLogger.log.isEnabled) {
                IdentificationLogger.log.logger.log(Level.FINE, "$name access blocked, using empty id")
            }
            return defaultId
        }
        val context = contextRef.get() ?: throw RuntimeException("Missed Context")
        // Each attempt suspends until the Adjust callback resumes the continuation, and
        // Retry.retry is given delays of 1, 2 and 5 between attempts.
        val isEnabled = Retry.retry(longArrayOf(1, 2, 5), true) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                Adjust.isEnabled(context, AdjustIsEnabledCallback(continuation))
            }
        }
        when (isEnabled) {
            true -> {
                val id =
                    suspendCancellableCoroutine<String?> { continuation ->
                        Adjust.getAdid(AdjustAdidCallback(continuation))
                    }
                return if (id.isNullOrEmpty()) throw Throwable("$name not ready")
                else id
            }
            else -> {
                // The SDK's activity handler is not exposed publicly, so it is read via reflection
                if (activityHandler == null) {
                    val instance2 = Adjust.getDefaultInstance()
                    val activityHandlerField =
                        instance2.javaClass.getDeclaredField("activityHandler").apply {
                            isAccessible = true
                        }
                    val handler = activityHandlerField.get(instance2)
                    activityHandler = handler as? ActivityHandler
                }
                var isGdprForgotten = false
                // Any failure while reading the flag leaves isGdprForgotten false, which ends in
                // the not-ready throw.
                activityHandler?.let { activityHandler ->
                    try {
                        val activityStateField =
                            ActivityState::class.java.getDeclaredField("isGdprForgotten")
                                .apply { isAccessible = true }
                        isGdprForgotten = activityStateField.getBoolean(activityHandler.activityState)
                    } catch (ignored: Exception) {
                    }
                }
                return if (isGdprForgotten) {
                    if (IdentificationLogger.log.isEnabled) {
                        IdentificationLogger.log.logger.log(
                            Level.CONFIG,
                            "$name: isGdprForgotten state detected, returning empty id"
                        )
                    }
                    defaultId
                } else throw Throwable("$name not ready: adjust is not enabled")
            }
        }
    }
}
