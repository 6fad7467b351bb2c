package app.consentrequest

import androidx.annotation.StringRes
import com.lorrafen.solitaire.klondike.free.R
import ui.text.LinkedSpannedText
import ui.text.SpannedTextSource
import ui.text.StringDescriptor

/**
 * What a consent request screen shows: its texts, its buttons and whether it is a compact page
 * with a toolbar instead of the button bar.
 */
sealed class CyviZaState(
    @StringRes val titleRes: Int?,
    @StringRes val subtitleRes: Int?,
    val message: SpannedTextSource,
    @StringRes val primaryRes: Int?,
    @StringRes val secondaryRes: Int?,
    val compact: Boolean,
    /** Screen name sent with link clicks. */
    val screenName: String,
) {

    /**
     * Nothing to show yet.
     */
    object Loading : CyviZaState(null, null, LinkedSpannedText(R.string.eb_consent_empty), null, null, false, "loading")

    /**
     * The terms and privacy policy (the easy consent).
     */
    object ConsentResultState : CyviZaState(
        R.string.eb_consent_terms_screen_title,
        null,
        LinkedSpannedText(
            R.string.eb_consent_terms_message,
            StringDescriptor.Link(R.string.eb_consent_terms_title, "open_terms_url"),
            StringDescriptor.Link(R.string.eb_consent_private_policy_title, "open_privacy_url"),
            StringDescriptor.Link(R.string.eb_consent_options_link, "open_option_screen"),
        ),
        R.string.eb_consent_accept,
        null,
        false,
        "terms"
    )

    /**
     * The terms explained, as a compact page with a back arrow.
     */
    object Options : CyviZaState(
        R.string.eb_consent_options_title,
        null,
        LinkedSpannedText(
            R.string.eb_consent_options_message,
            StringDescriptor.Link(R.string.eb_consent_terms_title, "open_terms_url"),
            StringDescriptor.Link(R.string.eb_consent_private_policy_title, "open_privacy_url"),
        ),
        null,
        null,
        true,
        "terms_options"
    )

    /**
     * The ads consent, once the number of partners is known.
     *
     * @property vendorCount how many partners ask for consent.
     */
    data class VendorsLoaded(val vendorCount: Int) : CyviZaState(
        R.string.eb_consent_ads_title,
        null,
        LinkedSpannedText(
            R.string.eb_consent_ads_message,
            StringDescriptor.Dynamic { vendorCount.toString() },
            StringDescriptor.Link(R.string.eb_consent_private_policy_title, "open_ads_privacy_url"),
        ),
        R.string.eb_consent_accept,
        // "Manage options" opens the ad preferences (CyviZaViewModel.onDismiss)
        R.string.eb_consent_manage_options,
        false,
        "ads"
    )
}
