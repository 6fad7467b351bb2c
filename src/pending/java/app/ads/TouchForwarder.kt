/*
 * Feeds every touch on a view to the receiver's detector, if any.
 */
package app.ads

import android.view.MotionEvent
import android.view.View

class TouchForwarder(val receiver: TouchReceiver?) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (receiver != null) {
            receiver.detector.onTouchEvent(event)
        }
        // Only move events count as consumed.
        return event.action == MotionEvent.ACTION_MOVE
    }
}
