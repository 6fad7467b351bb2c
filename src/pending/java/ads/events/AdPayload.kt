package ads.events

import app.model.Ad

/**
 * Payload containing an [Ad] and an optional [placement].
 */
internal class AdPayload(
    val placement: String?,
    val ad: Ad
)
