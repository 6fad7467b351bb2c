/*
 * Maps action strings from consent text links to typed actions: UrlAction objects carry a title
 * resource and a page address, and ScreenAction objects name in-app screens. parse strips the
 * scheme and compares the remainder with each object's action, which is its class's simple name.
 * The object names themselves are therefore the accepted strings, and anything unmatched is logged
 * when consent logging is enabled and yields null.
 */
package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.solitaire.klondike.free.R
import consent3.ConsentModule
import java.util.logging.Level

sealed class LinkAction {

    /**
     * Each subclass is a singleton, so parse returns the same instance it compared against.
     */
    sealed class UrlAction(@StringRes val titleResId: Int, val url: String) : LinkAction() {
        object open_tcf_url :
            UrlAction(
                titleResId = R.string.eb_consent_vendors_url_title,
                url = "https://iabeurope.eu/tcf-2-0/"
            )

        object open_terms_url :
            UrlAction(
                titleResId = R.string.eb_consent_terms_title,
                url = "https://publisher.example/terms.no-nav"
            )

        object open_ads_privacy_url :
            UrlAction(
                titleResId = R.string.eb_consent_private_policy_title,
                url = "https://publisher.example/privacy.no-nav#appendix_a"
            )

        object open_privacy_url :
            UrlAction(
                titleResId = R.string.eb_consent_private_policy_title,
                url = "https://publisher.example/privacy.no-nav"
            )

        object open_opt_out_privacy_url :
            UrlAction(
                titleResId = R.string.eb_consent_private_policy_title,
                url = "https://publisher.example/privacy.no-nav#targeted_ad"
            )

        object open_agap_policy :
            UrlAction(
                titleResId = R.string.eb_consent_private_policy_title,
                url = "https://policies.google.com/technologies/cookies?hl=en-US"
            )
    }

    sealed class ScreenAction : LinkAction() {
        object open_leg_int : ScreenAction()

        object open_option_screen : ScreenAction()
    }

    /**
     * For example, open_terms_url gives "open_terms_url", so renaming an object changes the string
     * that parse accepts.
     */
    val action: String
        get() = this::class.java.simpleName

    internal companion object {

        private const val actionScheme = "action://"

        @Suppress("ComplexMethod")
        fun parse(actionString: String?): LinkAction? {
            val action = actionString?.replace(actionScheme, "")
            var result: LinkAction? = null
            when (action) {
                UrlAction.open_terms_url.action -> UrlAction.open_terms_url
                UrlAction.open_privacy_url.action -> UrlAction.open_privacy_url
                UrlAction.open_ads_privacy_url.action -> UrlAction.open_ads_privacy_url
                UrlAction.open_opt_out_privacy_url.action -> UrlAction.open_opt_out_privacy_url
                UrlAction.open_tcf_url.action -> UrlAction.open_tcf_url
                UrlAction.open_agap_policy.action -> UrlAction.open_agap_policy
                ScreenAction.open_leg_int.action -> ScreenAction.open_leg_int
                ScreenAction.open_option_screen.action -> ScreenAction.open_option_screen
                else -> {
                    // Null input lands here too, because a null action matches no branch; the log
                    // records the raw string as passed in, before the scheme was stripped.
                    val logger = ConsentModule.instance
                    if (logger.isEnabled) {
                        logger.delegate.log(
                            Level.CONFIG,
                            "[LinkAction] action=$actionString should be implemented"
                        )
                    }
                    null
                }
            }.also {
                result = it
            }

            return result
        }
    }

    /** [parse] under the name the purposes' learn-more link calls it by. */
    internal object LinkActionParser {
        fun parse(actionString: String?): LinkAction? = LinkAction.parse(actionString)
    }
}
