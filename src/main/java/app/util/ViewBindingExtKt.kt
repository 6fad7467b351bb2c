/*
 * Creates a binding delegate for a fragment from a factory that builds the binding from a view.
 */
package app.util

import android.view.View
import navigation.BaseFragment

fun <T : Any> BaseFragment.viewBinding(bindingViewFactory: (View) -> T) =
    ViewBindingProperty(this, bindingViewFactory)
