/*
 * Waits one second, then removes every child view of the group and requests a redraw.
 */
package app.ads

import android.view.ViewGroup
import kotlinx.coroutines.delay

class DelayedViewClearer(private val viewGroup: ViewGroup) {
    suspend operator fun invoke() {
        delay(1000)
        viewGroup.removeAllViews()
        viewGroup.invalidate()
    }
}
