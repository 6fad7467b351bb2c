package app.consent.block

import android.view.View

/**
 * The block screen's close button: the app's task ends.
 */
class CloseClickListener(private val fragment: BlockAppFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().finishAndRemoveTask()
    }
}
