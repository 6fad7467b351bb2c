/*
 * Fires tapCallback on single-tap-up unless the gesture scrolled past touchSlop. onDown clears the
 * flag so each gesture is judged afresh.
 */
package app.ads

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.hypot

class TapGestureListener(
    val tapCallback: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    var scrolled: Boolean = false

    // Use touchSlop to avoid tiny movements canceling a potential tap click.
    val touchSlop = 10f

    override fun onDown(e: MotionEvent): Boolean {
        scrolled = false
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Each scroll event overwrites the flag: distances 3 and 4 give hypot 5, which is under
        // 10, so an earlier large step is cleared.
        scrolled = hypot(distanceX, distanceY) > touchSlop
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (!scrolled) {
            tapCallback()
            return true
        }
        return false
    }
}
