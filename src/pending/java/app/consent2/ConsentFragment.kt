package app.consent2

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.coroutines.d
import app.consentrequest.ConsentRequestFragment
import app.consentrequest.ConsentRequestViewModel
import consent.ui.ConsentMappingFunction
import lambdas.OwnerLazyLambda
import lambdas.OwnerProducerLambda
import navigation.NavigatorViewModel

class ConsentFragment(consentMapping: ConsentMappingFunction) : ConsentRequestFragment() {
    @JvmField
    val viewModel: Lazy<ConsentViewModel>

    init {
        val factoryProducer = d(1, consentMapping, this)
        val ownerProducer = OwnerProducerLambda(this, 2)
        // Resolved once on first access, with no locking. The store lambda and the extras lambda
        // share it, so both see the same owner.
        val owner: Lazy<ViewModelStoreOwner> =
            lazy(LazyThreadSafetyMode.NONE, OwnerLazyLambda(ownerProducer, 1) as () -> ViewModelStoreOwner)
        // Created on first use. getUiState and getViewModel return the same instance.
        viewModel = createViewModelLazy(
            ConsentViewModel::class,
            ViewModelOrBitmapLambda(owner, 0) as () -> ViewModelStore,
            CreationExtrasLambda(owner),
            factoryProducer as () -> ViewModelProvider.Factory
        )
    }

    override fun getUiState(): NavigatorViewModel {
        return viewModel.value
    }

    override fun getViewModel(): ConsentRequestViewModel {
        return viewModel.value
    }
}
