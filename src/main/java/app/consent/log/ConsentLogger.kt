package app.consent.log

import consent3.ConsentModule

/** The consent module's logger, as the privacy settings' web client names it. */
internal val consentLogger: ConsentModule
    get() = ConsentModule.instance
