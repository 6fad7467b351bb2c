/*
 * Each provider reads its start value from the privacy preferences file once and serves it from a
 * state flow. Each setter writes the file with apply and updates the flow at once, so collectors
 * don't wait for the disk. The constructor is private, so instances come from the SingletonHolder
 * companion.
 */
package privacy

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import singleton.SingletonHolder

/**
 * Holds the user's consent and region, kept in preferences across runs. The consent flow sets
 * them; the config module reads them.
 */
class PrivacyModule private constructor(context: Context) {

    /**
     * Using applicationContext keeps the module from holding on to an activity that is passed in.
     */
    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("com.lorrafen.privacy.PRIVACY_SETTINGS", Context.MODE_PRIVATE)

    val consentProvider: ConsentProvider = object : ConsentProvider {
        // Consent counts as not granted until a value is stored.
        private val state = MutableStateFlow(prefs.getBoolean(KEY_CONSENT, false))
        override val consentFlow: StateFlow<Boolean> = state.asStateFlow()

        override fun setConsent(granted: Boolean) {
            prefs.edit().putBoolean(KEY_CONSENT, granted).apply()
            state.value = granted
        }
    }

    val regionProvider: RegionProvider = object : RegionProvider {
        private val state = MutableStateFlow(prefs.getString(KEY_REGION, null))
        override val regionFlow: StateFlow<String?> = state.asStateFlow()

        // Passing null makes Android's editor remove the key, so the next run starts at null
        // again.
        override fun setRegion(region: String?) {
            prefs.edit().putString(KEY_REGION, region).apply()
            state.value = region
        }
    }

    /**
     * ::PrivacyModule lets the holder call the private constructor with a Context.
     */
    companion object : SingletonHolder<PrivacyModule, Context>(::PrivacyModule) {
        private const val KEY_CONSENT = "consent_granted"
        private const val KEY_REGION = "region"
    }
}
