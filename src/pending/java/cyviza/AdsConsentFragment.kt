package cyviza

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import app.consentrequest.ConsentRequestFragment
import app.consentrequest.ConsentRequestViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m1_2
import consent.ui.ConsentLambdaFunction
import navigation.NavigatorViewModel

class AdsConsentFragment(
    consentFunction: ConsentLambdaFunction
) : ConsentRequestFragment() {

    /**
     * Both getters return the same view model, created on first access.
     */
    override fun getAdsState(): NavigatorViewModel = viewModel.value

    override fun getViewModel(): ConsentRequestViewModel = viewModel.value

    @Suppress("UNCHECKED_CAST")
    private val viewModel: Lazy<CyviZaViewModel> = run {
        val factoryProducer = androidx.room.coroutines.c_2(1, consentFunction, this)
        val m1 = m1_2(this, 1)
        // Mode NONE does no locking, so the owner must first be read from a single thread.
        val storeLazy = kotlin.lazy(kotlin.LazyThreadSafetyMode.NONE, DelegateLambda(m1, 0))
        // Store and extras both read storeLazy, which ties the view model to one owner resolved
        // once.
        createViewModelLazy(
            CyviZaViewModel::class,
            StoreOwnerLambda(storeLazy, 0) as () -> ViewModelStore,
            CreationExtrasLambda(storeLazy),
            factoryProducer
        )
    }
}
