package app.consent2

import androidx.fragment.app.viewModels
import app.consentrequest.ConsentRequestFragment
import app.consentrequest.ConsentRequestViewModel
import consent.ui.ConsentMappingFunction
import navigation.NavigatorViewModel

/**
 * The terms screen (the easy consent).
 */
class ConsentFragment(consentMapping: ConsentMappingFunction) : ConsentRequestFragment() {

    /**
     * Created on first use, in this fragment's store, by the factory the mapping gives for it.
     */
    private val consentViewModel: ConsentViewModel by viewModels { consentMapping(this) }

    override fun createViewModel(): NavigatorViewModel<*> = consentViewModel

    override val viewModel: ConsentRequestViewModel
        get() = consentViewModel
}
