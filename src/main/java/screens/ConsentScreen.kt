package screens

import consentui.ConsentMode

/**
 * The consent screens the game opens, by the modes the consent activity starts them with.
 */
object ConsentScreen {
    /** The privacy policy in the in-app browser. */
    @JvmField val PRIVACY_POLICY = ConsentMode.PRIVACY
    /** The terms of service in the in-app browser. */
    @JvmField val TERMS = ConsentMode.TERMS
    /** The ad preferences (purposes). */
    @JvmField val AD_PREFS = ConsentMode.ADS
    /** The privacy settings. */
    @JvmField val PRIVACY_SETTINGS = ConsentMode.CONSENT
    /** The privacy settings opened by their new link. */
    @JvmField val PRIVACY_SETTINGS_NEW_LINK = ConsentMode.NEW_LINK
}
