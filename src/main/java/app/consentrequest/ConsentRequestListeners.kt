package app.consentrequest

import android.view.View

/**
 * The positive button: the screen's action (accept).
 */
class PositiveClickListener(private val fragment: ConsentRequestFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.loadContent()
}

/**
 * The secondary button under the message: the screen's other choice (e.g. manage options).
 */
class SecondaryClickListener(private val fragment: ConsentRequestFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.onDismiss()
}

/**
 * The toolbar's back arrow (compact mode): closes this screen.
 */
class NavigationClickListener(private val fragment: ConsentRequestFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.navigator.close2()
    }
}

/**
 * Updates the scroll indicators once the content has been laid out, then removes itself.
 */
class LayoutChangeListener(private val fragment: ConsentRequestFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.updateScrollIndicators()
    }
}
