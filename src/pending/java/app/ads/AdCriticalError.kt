/*
 * AdError2 fixed at CRITICAL severity and HIGH priority; other arguments pass straight through,
 * defaulting to empty strings and an empty Payload.
 */
package app.ads

import consent.EventMetadata

internal class AdCriticalError(
    name: AdErrorName,
    message: String,
    adType: String = "",
    location: String = "",
    metadata: EventMetadata? = null,
    payload: Payload = Payload()
) : AdError2(
    name,
    message,
    adType,
    location,
    metadata,
    AdError2.Severity.CRITICAL,
    payload,
    AdError2.Priority.HIGH
)
