// Stands in for View Binding's runtime (androidx.viewbinding, androidx.databinding:viewbinding),
// which the registry does not serve: only the member the code calls.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {

    /** The first view under [rootView] (not itself) with [id], searched child by child; null if none. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }
}
