/*
 * Every instantiate call, including the FragmentManager's recreation of fragments by class name,
 * lands in one `when` keyed on the loaded class, and each consent screen is constructed with a
 * lambda that builds its view model factory later, when the fragment asks for it. The navigators,
 * resource provider, notifier and similar helpers are new on each call or lambda run. The one
 * exception is adPrefsCache, which lives as long as this factory. Every AdPrefsFragment and
 * PartnersFragment it creates shares that cache, so edits made on one screen are seen on the
 * other.
 */
package consent.ui

import adpreferences.base.AdPrefsCache
import adpreferences.purposes.AdPrefsFragment
import app.consent.ui.ConsentStatusPresenter
import app.navigation.NavigatorHost
import app.navigation2.BrowserMode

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
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.ui2.ConsentFragment as OptionsFragment
import consent.ui2.ConsentViewModelFactory as OptionsViewModelFactory
import cyviza.CyviZaViewModelFactory
import identification.Identification
import ads.browser.BrowserViewImpl
import analytics2.EventSink
import app.browser.BrowserFragment
import app.consent.privacysettings.PrivacySettingsFragment
import app.consent.privacysettings.ConsentViewModelFactory as PrivacySettingsViewModelFactory
import app.device.DeviceInfo2
import app.navigation2.PrivacyMode
import app.userdata.ActivityManagerHolder
import com.lorrafen.unity.UnityMessage
import consent.config.ConsentDependencies
import consent.info.DefaultConsentInfo
import ui.notifier.Notifier
import ui.text.ResourceProvider
import app.base.BaseComponent
import app.consent.block.AGateConfig
import app.consent.block.BlockAppFragment
import app.consent.block.BlockAppViewModelFactory
import app.stopapp.AgateScope
import ui.learnmore.PurposeLearnMoreFragment

/**
 * Builds the consent screens with what they need: each screen gets the factory of its view model,
 * over the consent manager's navigator. Other fragments are built as usual.
 *
 * Of the ad preferences, the purposes screen and the purpose details are in the build.
 */
class ConsentFragmentFactory(
    private val context: Context,
    private val activityManager: ActivityManager,
    private val consent: ConsentManager,
    private val analytics: AnalyticsApi,
    private val identification: Identification,
    private val tracker: ConsentAnalyticsWrapper,
) : FragmentFactory() {

    /** The user's edits on the ad preferences screens while the consent screens are shown. */
    private val adPrefsCache = AdPrefsCache()

    /**
     * loadFragmentClass resolves the name through the given class loader, and the branches compare
     * Class objects by equality, so only these exact classes match. Subclasses fall through to the
     * default construction.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Built once per call and captured by the lambdas below, so one fragment's view model
        // factories all share it.
        val resources = ResourceProvider(context)
        return when (loadFragmentClass(classLoader, className)) {
            // The lambda runs only when the fragment asks for its factory, so the
            // ConsentNavigatorImpl is created then, over the same consent state flow as the other
            // screens.
            TermsFragment::class.java -> TermsFragment { fragment ->
                TermsViewModelFactory(
                    fragment, ConsentNavigatorImpl(consent.consentStateFlow), consent, tracker, resources
                )
            }

            // Same shape as the terms screen, with the options screen's view model factory.
            OptionsFragment::class.java -> OptionsFragment { fragment ->
                OptionsViewModelFactory(
                    fragment, ConsentNavigatorImpl(consent.consentStateFlow), consent, tracker, resources
                )
            }

            // Same shape again, with the CyviZa view model factory for the ads consent screen.
            AdsConsentFragment::class.java -> AdsConsentFragment { fragment ->
                CyviZaViewModelFactory(
                    fragment, ConsentNavigatorImpl(consent.consentStateFlow), consent, tracker, resources
                )
            }

            // The page is read from the fragment's own arguments when the lambda runs. Missing
            // arguments and a missing key both give 0, which PrivacyMode.of then maps.
            PrivacySettingsFragment::class.java -> PrivacySettingsFragment({ fragment ->
                PrivacySettingsViewModelFactory(
                    context,
                    identification,
                    consent,
                    // The page's "support" link: the game opens its contact support.
                    { UnityMessage("EContactSupport").send() },
                    BrowserViewImpl(consent.consentStateFlow),
                    ConsentDependencies(consent.consentEventListener, analytics as EventSink),
                    consent.component.consentSettings,
                    resources,
                    ActivityManagerHolder(activityManager),
                    DeviceInfo2(context),
                    PrivacyMode.of(fragment.arguments?.getInt("KEY_OPEN_MODE") ?: 0).page,
                )
            }, consent.consentStateFlow)

            // The mode lambda below needs the fragment it belongs to, but that fragment does not
            // exist until the constructor returns, hence the captured variable.
            AdPrefsFragment::class.java -> {
                // Set by `also` right after construction. A mode read before that sees null and
                // takes the same path as a missing key.
                var shown: Fragment? = null
                // The trailing lambda is ConsentDialogFunction's mode source, read through
                // openMode only when the view model is made.
                AdPrefsFragment(
                    ConsentDialogFunction(
                        consent,
                        NavigatorHost(consent.consentStateFlow),
                        resources,
                        ConsentStatusPresenter(consent.consentEventListener, analytics as EventSink),
                        adPrefsCache,
                    ) {
                        // Read lazily so arguments attached after instantiate are seen. For
                        // example, a key holding the id of some BrowserMode entry selects that
                        // entry.
                        val id = shown?.arguments?.getInt("KEY_OPEN_MODE") ?: 0
                        // An id that matches no entry, 0 included unless an entry uses it, falls
                        // back to DEFAULT.
                        BrowserMode.entries.firstOrNull { it.id == id } ?: BrowserMode.DEFAULT
                    }
                ).also { shown = it }
            }

            // The partners, from the purposes screen: their switches edit the same edits.
            PartnersFragment::class.java -> NavigatorHost(consent.consentStateFlow).let { host ->
                PartnersFragment(
                    host,
                    ConsentDialogFunction(
                        consent,
                        host,
                        resources,
                        ConsentStatusPresenter(consent.consentEventListener, analytics as EventSink),
                        adPrefsCache,
                    ) { BrowserMode.DEFAULT },
                )
            }

            // The details of a purpose, from the purposes screen.
            PurposeLearnMoreFragment::class.java -> PurposeLearnMoreFragment(NavigatorHost(consent.consentStateFlow))

            // Each browser screen gets its own DefaultConsentInfo and Notifier.
            BrowserFragment::class.java ->
                BrowserFragment(DefaultConsentInfo(consent.consentStateFlow), resources, Notifier())

            // The block screen, while the age gate blocks the app: leaving it wipes the app's data.
            BlockAppFragment::class.java -> BlockAppFragment {
                // Built anew each time the block screen asks for a factory, with the manager
                // component's agate and the fixed AGATE config.
                BlockAppViewModelFactory(
                    BaseComponent(consent.consentStateFlow),
                    consent.component.consentManager.agate,
                    AgateScope(context),
                    resources,
                    AGateConfig.AGATE,
                )
            }

            else -> super.instantiate(classLoader, className)
        }
    }
}
