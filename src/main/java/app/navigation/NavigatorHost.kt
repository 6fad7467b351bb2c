package app.navigation

import app.navigation2.NavigatorDelegate
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.navigation.ConsentNavigatorImpl

/**
 * Adds no behaviour of its own; NavigatorDelegate does all navigation with this navigator.
 */
class NavigatorHost(navigator: ConsentNavigatorImpl) : NavigatorDelegate(navigator) {

    /** The ad preferences screens navigate through the host itself. */
    val router: NavigatorHost get() = this

    /** The screen is done with: it closes, the one under it is shown again. */
    fun finish() {
        close2()
    }

    /** Opens the details of [purposeData]. */
    fun openPurposeDetails(purposeData: PurposeData) = navigator.openPurposeDetails(purposeData)

    /** Opens the partners screen. */
    fun openPartners() = navigator.openPartners()

    /** Where the purposes list's partners row leads ([ClickDispatcher][app.ads.ClickDispatcher]): the partners screen. */
    @JvmField
    val navController = NavController { openPartners() }

    /** The screen is left as it was (its edits dropped): it closes. */
    fun navigate() = finish()

    /** A way on from the screen. */
    fun interface NavController {
        fun navigate()
    }

    /** The purpose details are left: the screen closes. */
    fun cancel() {
        close2()
    }

    /** Back to the consent screens: the consent screens on top close (the whole flow where it is all consent). */
    fun openConsent() {
        navigator.popToConsent()
    }
}
