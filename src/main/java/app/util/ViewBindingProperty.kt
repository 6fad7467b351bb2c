/*
 * A read-only delegate that builds a view binding lazily from the fragment's view on first access.
 * It caches the binding until BindingLifecycleCleaner clears it when that view's lifecycle is
 * destroyed, so a recreated view gets a fresh binding.
 */
package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import navigation.BaseFragment

class ViewBindingProperty<T>(
    fragment: BaseFragment,
    private val bindingFactory: (View) -> T,
    val onBindingDestroy: ((T) -> Unit)? = null
) : ReadOnlyProperty<Fragment, T> {

    init {
        // Registers the observer at construction, so cleanup is wired before the first read.
        fragment.lifecycle.addObserver(ViewBindingLifecycleObserver(fragment, this))
    }

    internal var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        // viewLifecycleOwner throws when the fragment has no view.
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Every state except DESTROYED passes, so only a destroyed view lifecycle is rejected.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException(
                "[ViewBindingPropertyDelegate] can't access " +
                        "the binding. View lifecycle is ${lifecycle.currentState}!"
            )
        }

        val viewBinding = bindingFactory(thisRef.requireView())
        return viewBinding.also { binding = it }
    }
}
