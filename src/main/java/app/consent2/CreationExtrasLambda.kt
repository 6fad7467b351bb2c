/*
 * Resolves the owner lazily, only on invoke. It returns the owner's default creation extras when
 * the owner has a default factory, and CreationExtras.Empty when it does not.
 */
package app.consent2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(@JvmField val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner: ViewModelStoreOwner = this.ownerLazy.value
        val extras: HasDefaultViewModelProviderFactory?
        if (owner is HasDefaultViewModelProviderFactory) {
            extras = owner
        } else
            extras = null
        return if (extras != null) extras.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
