package privacy

import kotlinx.coroutines.flow.StateFlow

/** Whether the user's consent allows personal data to be used. */
interface ConsentProvider {
    val consentFlow: StateFlow<Boolean>

    fun setConsent(granted: Boolean)
}
