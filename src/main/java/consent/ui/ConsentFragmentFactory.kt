package consent.ui

import analytics2.AnalyticsApi
import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.consent.wrapper.ConsentAnalyticsWrapper
import consent.screen.ConsentNavigatorImpl
import consent4.ConsentManager
import cyviza.AdsConsentFragment
import app.consent2.ConsentFragment as TermsFragment
import app.consent2.ConsentViewModelFactory as TermsViewModelFactory
import consent.ui2.ConsentFragment as OptionsFragment
import consent.ui2.ConsentViewModelFactory as OptionsViewModelFactory
import cyviza.CyviZaViewModelFactory
import identification.Identification
import ui.text.ResourceProvider

/**
 * Builds the consent screens with what they need: each screen gets the factory of its view model,
 * over the consent manager's navigator. Other fragments are built as usual.
 *
 * The block and privacy settings screens, which use [activityManager], [analytics] and
 * [identification], are not in the build yet.
 */
class ConsentFragmentFactory(
    private val context: Context,
    private val activityManager: ActivityManager,
    private val consent: ConsentManager,
    private val analytics: AnalyticsApi,
    private val identification: Identification,
    private val tracker: ConsentAnalyticsWrapper,
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val resources = ResourceProvider(context)
        return when (loadFragmentClass(classLoader, className)) {
            TermsFragment::class.java -> TermsFragment { fragment ->
                TermsViewModelFactory(
                    fragment, ConsentNavigatorImpl(consent.consentStateFlow), consent, tracker, resources
                )
            }

            OptionsFragment::class.java -> OptionsFragment { fragment ->
                OptionsViewModelFactory(
                    fragment, ConsentNavigatorImpl(consent.consentStateFlow), consent, tracker, resources
                )
            }

            AdsConsentFragment::class.java -> AdsConsentFragment { fragment ->
                CyviZaViewModelFactory(
                    fragment, ConsentNavigatorImpl(consent.consentStateFlow), consent, tracker, resources
                )
            }

            else -> super.instantiate(classLoader, className)
        }
    }
}
