/*
 * Runs one of five consent callbacks chosen by mode, casting target and value to the types that
 * mode expects. Mode 0 is a region notice to the privacy manager, 1 builds a
 * SharedPreferences-to-DataStore migration list, 2 passes consent data to a fragment, and 3 is the
 * CCPA reaction to a region change. Any other mode forwards a Boolean GDPR value change.
 */
package consent.privacy

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import com.lorrafen.ads.fragmentation.IronSourceFragment
import consent2.ApplicabilityState
import java.util.logging.Level
import consent3.ConsentModule
import consent4.ConsentDataSource
import consent6.CcpaConsentState
import consent6.CcpaPresenter
import consent7.GdprStateProvider

/**
 * Callback whose behaviour is selected by [mode]; [target] is the object the selected callback works on.
 */
internal class ConsentDispatcher(
    private val target: Any,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                (target as EPrivacyConsentManager).onRegionChanged()
                Unit
            }
            // Returns a one-element list that migrates the store's SharedPreferences file, named
            // by sharedPreferencesName, into DataStore using the Context passed as value.
            1 -> listOf(
                SharedPreferencesMigration(value as Context, (target as eo.PreferencesStore).sharedPreferencesName)
            )
            2 -> IronSourceFragment.handleConsentData(target as IronSourceFragment, value as ConsentDataSource)
            3 -> {
                val region = value as ApplicabilityState
                // CCPA applies only in US_CA. For example, EU sets applies to false and leaves the
                // state alone, while US_CA with an UNKNOWN state sets applies to true and then the
                // state to ACCEPTED.
                val isUsCa = region == ApplicabilityState.US_CA
                val presenter = target as CcpaPresenter
                presenter.consentSettings.applies.set(isUsCa)
                presenter.onRegionChanged()
                // Only an UNKNOWN state becomes ACCEPTED; a state already chosen in US_CA is kept.
                if (region == ApplicabilityState.US_CA && presenter.currentState() == CcpaConsentState.UNKNOWN) {
                    val logger = ConsentModule.logger
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "[ConsentManager][CCPA] CCPA consent accepted")
                    }
                    presenter.setState(CcpaConsentState.ACCEPTED)
                }
                Unit
            }
            else -> GdprStateProvider.onValueChanged(target as GdprStateProvider, value as Boolean)
        }
    }
}
