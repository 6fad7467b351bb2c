/*
 * A click listener that runs the supplied action on every click, whichever view was clicked.
 */
package app.ads.utils

import android.view.View
import app.device.FunctionSupplier

class ActionClickListener(val action: FunctionSupplier) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke()
    }
}
