/*
 * Detaches a ViewWidthListener from the view's tree observer when invoked with a cause. The
 * removal is skipped if the observer is no longer alive.
 */
package app.banner4

import android.view.View

class LayoutListenerRemover(
    private val view: View,
    private val listener: ViewWidthListener,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        view.viewTreeObserver.let {
            if (it.isAlive) {
                it.removeOnGlobalLayoutListener(listener)
            }
        }
    }
}
