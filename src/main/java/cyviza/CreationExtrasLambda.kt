/*
 * Supplies CreationExtras by resolving a lazy store owner and taking its default extras, or Empty
 * when the owner has no default factory.
 */
package cyviza

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(private val storeLazy: Lazy<*>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Forcing the lazy here throws ClassCastException if its value is not a
        // ViewModelStoreOwner.
        val owner = storeLazy.value as ViewModelStoreOwner
        val factory = owner as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
