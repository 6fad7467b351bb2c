package ui.notifier

import android.view.View

/**
 * Puts a notice over a view: while it is shown the view gives way to it (the in-app browser's
 * error panel over its page).
 */
class Notifier {

    fun show(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** Takes the notice away; [then] runs once the view is back. */
    fun hide(view: View, then: Runnable?) {
        view.visibility = View.VISIBLE
        then?.run()
    }
}
