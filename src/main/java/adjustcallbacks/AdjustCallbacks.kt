/*
 * Each listener resumes the coroutine waiting on one Adjust answer, the enabled flag or the adid,
 * and only while that coroutine is still active.
 */
package adjustcallbacks

import com.adjust.sdk.OnAdidReadListener
import com.adjust.sdk.OnIsEnabledListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands Adjust's answers on to a waiting coroutine.
 */
class AdjustIsEnabledCallback(private val continuation: CancellableContinuation<Boolean>) : OnIsEnabledListener {
    override fun onIsEnabledRead(isEnabled: Boolean) {
        // Skipped once the caller was cancelled or already resumed, so a late answer is dropped.
        if (continuation.isActive) continuation.resume(isEnabled)
    }
}

class AdjustAdidCallback(private val continuation: CancellableContinuation<String?>) : OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        if (continuation.isActive) continuation.resume(adid)
    }
}
