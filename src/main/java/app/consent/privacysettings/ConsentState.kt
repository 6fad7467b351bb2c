/*
 * Screen states for the privacy settings view: each one fixes whether the loader and the content
 * are visible, and only Error carries text.
 */
package app.consent.privacysettings

sealed class ConsentState(
    val showLoader: Boolean,
    val showContent: Boolean,
) {
    object Loaded : ConsentState(showLoader = true, showContent = false)
    object Hidden : ConsentState(showLoader = false, showContent = true)

    data class Error(
        val errorTitle: String,
        val errorMessage: String,
    ) : ConsentState(showLoader = false, showContent = false)
}
