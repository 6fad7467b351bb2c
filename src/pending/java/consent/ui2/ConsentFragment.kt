package consent.ui2

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.DelegateLambda
import app.ads.TemplateCloseAction
import app.consentrequest.ConsentRequestFragment
import com.moloco.sdk.internal.publisher.x
import consent.ui.ConsentTitleFunction
import navigation.NavigatorViewModel

@Suppress("UndocumentedPublicClass")
class ConsentFragment(
    titleFunction: ConsentTitleFunction,
) : ConsentRequestFragment() {

    /**
     * The store and extras producers share this one lazy, so both resolve the same owner. NONE
     * skips synchronization.
     */
    private val ownerLazy: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, TemplateCloseAction(x = x(this, 3), status = 1))

    /**
     * The factory comes from titleFunction called with this fragment.
     */
    override val viewModel: ConsentViewModel by createViewModelLazy(
        viewModelClass = ConsentViewModel::class,
        storeProducer = DelegateLambda(ownerLazy, status = 2),
        extrasProducer = OwnerFactoryLambda(ownerLazy),
        factoryProducer = {
            titleFunction(this)
        }
    )

    /**
     * This is the same instance as viewModel.
     */
    override val navigatorViewModel: NavigatorViewModel
        get() = viewModel
}
