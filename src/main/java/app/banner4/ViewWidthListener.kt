/*
 * Resumes a waiting coroutine with the view's width after the first global layout pass, unless the
 * coroutine is no longer active.
 */
package app.banner4

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ViewWidthListener(
    private val view: View,
    private val continuation: CancellableContinuation<Int>,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing itself first makes the listener fire once, so the continuation is never resumed
        // twice.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = view.width
        if (continuation.isActive) {
            continuation.resume(width)
        }
    }
}
