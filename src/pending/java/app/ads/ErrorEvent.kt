/*
 * Builds an AdError2 fixed at ERROR level and HIGH priority, passing null for the argument between
 * them.
 */
package app.ads

import consent.ConsentInfo

class ErrorEvent @JvmOverloads constructor(
    name: AdErrorName,
    message: String,
    adType: String,
    location: String,
    consentInfo: ConsentInfo?
) : AdError2(
    name,
    message,
    adType,
    location,
    consentInfo,
    AdError2.Level.ERROR,
    null,
    AdError2.Priority.HIGH
)
