/*
 * Keeps its own back stack of consent-flow fragment classes in step with the commands it sends to
 * the host Navigator. Each open method builds an OpenFragment command, pushes that screen's class
 * onto the stack and then calls navigate. navigate forwards the command and logs an impression
 * event for whatever class is now on top. goBack and popToConsent pop the stack alongside
 * CloseFragment commands, and closeEvents fires when the flow should end instead of being popped.
 * Because navigate reads the stack after forwarding, every push has to come before its navigate
 * call.
 */
package consent.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.browser.BrowserFragment
import app.consent.privacysettings.PrivacySettingsFragment
import app.consentrequest.CyviZaState
import app.navigation2.NavigationCommand
import app.navigation2.NavigationCommand.CloseFragment
import app.navigation2.NavigationCommand.FinishAffinity
import app.navigation2.NavigationCommand.OpenActivity
import app.navigation2.NavigationCommand.OpenFragment
import app.navigation2.Navigator
import app.navigation2.PrivacyMode
import app.navigation2.BrowserMode
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import ui.learnmore.PurposeLearnMoreFragment
import consent3.ConsentModule
import reactive.EventSubject
import java.util.ArrayDeque
import java.util.logging.Level
import kotlin.reflect.KClass

/**
 * The consent screens' navigator.
 */
class ConsentNavigatorImpl(
    private val host: Navigator,
    private val deps: NavigatorDeps,
) : ConsentNavigator {

    /**
     * The head of the ArrayDeque is the current screen, since push, peek and pop all work on the
     * head. Every push in this class stores null as the second element.
     */
    internal val backStack = ArrayDeque<Pair<KClass<out Fragment>, Any?>>()

    /** The back stack, as the consent flow's collector names it. */
    internal val commands get() = backStack

    /**
     * Emitted when goBack is called with one or no entries left, and when popToConsent finds only
     * consent-group screens; in the goBack case the stack is left unpopped.
     */
    val closeEvents = EventSubject<Unit>()

    /**
     * Unlisted classes return null, which popToConsent treats as a non-consent group.
     */
    private fun groupOf(kc: KClass<*>): ConsentGroup? {
        // Example: PurposeLearnMoreFragment has no branch here, so it logs a warning and maps to
        // null, which popToConsent counts as outside the consent group.
        return when (kc) {
            cyviza.AdsConsentFragment::class, app.consent2.ConsentFragment::class, consent.ui2.ConsentFragment::class -> {
                ConsentGroup.CONSENT
            }

            adpreferences.purposes.AdPrefsFragment::class -> {
                ConsentGroup.CONSENT
            }

            com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class -> {
                ConsentGroup.CONSENT
            }

            app.consent.privacysettings.PrivacySettingsFragment::class -> {
                ConsentGroup.PRIVACY_SETTINGS
            }

            app.browser.BrowserFragment::class -> {
                ConsentGroup.BROWSER
            }

            else -> {
                val logger = ConsentModule.instance
                if (logger.enabled) {
                    logger.julLogger.log(Level.WARNING, "[ConsentNavigator] consent group is not defined for class=$kc")
                }
                null
            }
        }
    }

    /**
     * The push comes before navigate so the impression lookup sees BrowserFragment on top; that
     * class has no impression event.
     */
    override fun openBrowser(title: String, url: String) {
        OpenFragment(
            screen = BrowserFragment::class,
            args = Bundle().apply {
                putString("KEY_URL", url)
                putString("KEY_TITLE", title)
            },
        ).also { commandToPush ->
            backStack.push(Pair(commandToPush.screen, null))
        }.also {
            navigate(it)
        }
    }


    override fun openPage(page: CyviZaState) {
        val screen = when (page) {
            is CyviZaState.VendorsLoaded -> cyviza.AdsConsentFragment::class
            CyviZaState.Options -> consent.ui2.ConsentFragment::class
            CyviZaState.ConsentResultState -> app.consent2.ConsentFragment::class
            // Loading is a state of a screen, not a screen of its own.
            CyviZaState.Loading -> return
        }

        // Re-opening the screen already on top is ignored. For example, two VendorsLoaded states
        // in a row push and show AdsConsentFragment only once. Only the top entry is checked, so
        // the same class deeper in the stack can still be pushed again.
        if (backStack.peek()?.first == screen) {
            val logger = ConsentModule.instance
            if (logger.enabled) {
                logger.julLogger.log(Level.WARNING, "[ConsentNavigator] screen $screen already opened, skipp.")
            }
            return
        }

        OpenFragment(screen, null).also { commandToPush ->
            backStack.push(Pair(commandToPush.screen, null))
        }.also {
            navigate(it)
        }
    }

    override fun goBack(): Boolean {
        // Needs more than one entry to pop. With only [ConsentFragment] left, it emits
        // closeEvents, returns false and keeps that entry. Popping comes before navigate, so the
        // impression logged is for the screen being returned to.
        return if (backStack.size > 1) {
            backStack.pop()
            navigate(CloseFragment)
            true
        } else {
            closeEvents.emit(Unit)
            false
        }
    }

    /**
     * Not part of ConsentNavigator, so callers need the concrete type; PrivacySettingsFragment
     * logs no impression.
     */
    fun openPrivacySettings(mode: PrivacyMode) {
        OpenFragment(PrivacySettingsFragment::class, Bundle().apply { putInt("KEY_OPEN_MODE", mode.id) })
            .also {
                backStack.push(Pair(it.screen, null))
            }
            .also { navigate(it) }
    }

    /**
     * The mode goes into the Bundle as its integer id under KEY_OPEN_MODE, the same key
     * openPrivacySettings uses for a PrivacyMode.
     */
    override fun openAdPreferences(mode: BrowserMode) {
        OpenFragment(
            screen = adpreferences.purposes.AdPrefsFragment::class,
            args = Bundle().apply { putInt("KEY_OPEN_MODE", mode.id) },
        ).also { commandToPush ->
            backStack.push(Pair(commandToPush.screen, null))
        }.also {
            navigate(it)
        }
    }

    /**
     * The impression for this screen is logged. Because groupOf does not list it, popToConsent
     * treats it as outside the consent group and stops popping there.
     */
    override fun openPurposeDetails(purposeData: PurposeData) {
        OpenFragment(
            screen = PurposeLearnMoreFragment::class,
            args = Bundle().apply { putParcelable("KEY_PURPOSE_DATA", purposeData) },
        ).also { commandToPush ->
            backStack.push(Pair(commandToPush.screen, null))
        }.also {
            navigate(it)
        }
    }

    override fun openPartners() {
        OpenFragment(
            screen = com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class,
            args = null,
        ).also { commandToPush ->
            backStack.push(Pair(commandToPush.screen, null))
        }.also {
            navigate(it)
        }
    }

    /**
     * Neither this nor openHome changes the stack, yet navigate still logs an impression for the
     * current top. For example, with AdsConsentFragment on top, gdpr_ads_impression is logged
     * again.
     */
    override fun handleIntent(intent: Intent) {
        OpenActivity(intent).also { navigate(it) }
    }

    override fun openHome() {
        navigate(FinishAffinity)
    }

    override fun popToConsent() {
        val skipGroup = ConsentGroup.CONSENT

        // When a screen of another group lies in the stack, only the consent screens on top are popped
        if (backStack.any { groupOf(it.first) != skipGroup }) {
            var shouldContinue = true
            // Example, top first: [AdPrefsFragment, AdsConsentFragment, PrivacySettingsFragment]
            // pops the two consent screens and stops at PrivacySettingsFragment. Because a
            // non-consent entry always stays below, each goBack here has at least two entries to
            // work with. Each goBack sends CloseFragment and logs an impression for the newly
            // exposed screen.
            while (backStack.isNotEmpty() && shouldContinue) {
                val groupToPop = backStack.peek()?.first?.let(::groupOf)
                if (groupToPop == skipGroup) {
                    shouldContinue = goBack()
                } else {
                    break
                }
            }
            return
        }

        // Reached when the stack is empty or every entry belongs to the consent group. The whole
        // flow is dropped at once, with no CloseFragment commands, and closeEvents subscribers are
        // signalled.
        backStack.clear()
        closeEvents.emit(Unit)
    }

    /**
     * Forwards to the host first and then reads the top of the stack, so with an empty stack no
     * impression is logged.
     */
    internal fun navigate(command: NavigationCommand) {
        host.navigate(command)

        backStack.peek()?.first?.let { screen ->
            when (screen) {
                app.consent2.ConsentFragment::class -> {
                    // Each impression is built from its event name and false, filled by the
                    // analytics listener, then handed to the event tracker.
                    Event.EventBuilder("gdpr_terms_impression", false).also {
                        deps.analytics.fillEvent(it)
                        deps.eventTracker.track(it.build())
                    }
                }

                consent.ui2.ConsentFragment::class -> {
                    Event.EventBuilder("gdpr_terms_options_impression", false).also {
                        deps.analytics.fillEvent(it)
                        deps.eventTracker.track(it.build())
                    }
                }

                cyviza.AdsConsentFragment::class -> {
                    Event.EventBuilder("gdpr_ads_impression", false).also {
                        deps.analytics.fillEvent(it)
                        deps.eventTracker.track(it.build())
                    }
                }

                adpreferences.purposes.AdPrefsFragment::class -> {
                    Event.EventBuilder("gdpr_ads_preferences_impression", false).also {
                        deps.analytics.fillEvent(it)
                        deps.eventTracker.track(it.build())
                    }
                }

                app.consent.privacysettings.PrivacySettingsFragment::class -> {
                    // Privacy settings and browser screens log no impression.
                    null
                }

                app.browser.BrowserFragment::class -> {
                    null
                }

                com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class -> {
                    Event.EventBuilder("gdpr_ads_partners_impression", false).also {
                        deps.analytics.fillEvent(it)
                        deps.eventTracker.track(it.build())
                    }
                }
                PurposeLearnMoreFragment::class -> {
                    Event.EventBuilder("gdpr_ads_learnmore_impression", false).also {
                        // This screen's event goes through appendParams rather than fillEvent.
                        deps.analytics.appendParams(it)
                        deps.eventTracker.track(it.build())
                    }
                }

                else -> {
                    // Classes without a branch log a warning and produce no event.
                    val logger = ConsentModule.instance
                    if (logger.enabled) {
                        logger.julLogger.log(Level.WARNING, "[ConsentNavigator] fragment impression wasn't handled, class=$screen")
                    }
                    null
                }
            }
        }
    }
}
