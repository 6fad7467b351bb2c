package consent.privacy

import com.lorrafen.ads.fragmentation.VelsavioFragment
import consent4.ConsentDataSource

/**
 * Callback whose behaviour is selected by [mode]: 0 reads the current CCPA status of an
 * [EPrivacyConsentManager], any other value forwards consent data to a [VelsavioFragment].
 */
internal class FragmentDispatcher(
    private val target: Any,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            // Mode 0 ignores value and maps each CCPA change to the current status.
            0 -> (target as EPrivacyConsentManager).ccpaManager.currentStatus()
            else -> VelsavioFragment.handleConsentData(target as VelsavioFragment, value as ConsentDataSource)
        }
    }
}
