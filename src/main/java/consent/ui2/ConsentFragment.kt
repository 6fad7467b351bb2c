/*
 * Consent screen fragment that gets its view model from the factory built by calling titleFunction
 * with this fragment. It hands that model to the base class through createViewModel.
 */
package consent.ui2

import androidx.fragment.app.viewModels
import app.consentrequest.ConsentRequestFragment
import consent.ui.ConsentTitleFunction
import navigation.NavigatorViewModel

/**
 * The terms options screen.
 */
@Suppress("UndocumentedPublicClass")
class ConsentFragment(
    titleFunction: ConsentTitleFunction,
) : ConsentRequestFragment() {

    override val viewModel: ConsentViewModel by viewModels { titleFunction(this) }

    override fun createViewModel(): NavigatorViewModel<*> = viewModel
}
