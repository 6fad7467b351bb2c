/*
 * Supplies view model creation extras from a lazily resolved store owner.
 */
package consent.adpreferences.partners

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtras(private val ownerProvider: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val vmStoreOwner = ownerProvider.value

        // The owner is resolved only here; owners without a default factory yield
        // CreationExtras.Empty.
        return (vmStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
