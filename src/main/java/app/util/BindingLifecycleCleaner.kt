package app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Releases the binding once the view lifecycle it belongs to is destroyed.
internal class BindingLifecycleCleaner<T>(
    private val owner: LifecycleOwner,
    private val property: ViewBindingProperty<T>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        this.owner.lifecycle.removeObserver(this)
        // The callback runs before the field is cleared, so it still receives the binding; the
        // next read binds again to the new view.
        property.binding?.let(property.onBindingDestroy ?: {})
        property.binding = null
    }
}
