/*
 * Ties binding cleanup to each view the fragment creates. While the fragment exists, it attaches a
 * fresh BindingLifecycleCleaner to every new view lifecycle, so a recreated view gets its own
 * cleanup.
 */
package app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import navigation.BaseFragment

/**
 * Attaches a [BindingLifecycleCleaner] to every view lifecycle of the fragment.
 */
internal class ViewBindingLifecycleObserver<T>(
    private val fragment: BaseFragment,
    private val property: ViewBindingProperty<T>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // A null owner means the view is gone, so nothing is attached.
        fragment.viewLifecycleOwnerLiveData.observe(
            fragment,
            Observer { viewLifecycleOwner: LifecycleOwner? ->
                viewLifecycleOwner?.lifecycle?.addObserver(BindingLifecycleCleaner(viewLifecycleOwner, property))
            })
    }

    /**
     * Unregisters itself so the fragment keeps no observer after destruction.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
    }

}
