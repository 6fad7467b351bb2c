package navigation

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A consent screen: a fragment with the view model that navigates for it.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    /**
     * The screen's view model.
     */
    abstract fun createViewModel(): NavigatorViewModel<*>

    /** Each time the screen comes to the front, its view model may navigate once more. */
    override fun onResume() {
        super.onResume()
        createViewModel().pendingNavigation = true
    }
}
