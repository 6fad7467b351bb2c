package ads.events

import app.model.Ad

/**
 * Represents an [Ad] with its associated [placement].
 *
 * @property placement The placement in the application where the ad is intended to be shown.
 * @property ad The object that represents the ad.
 */
internal class AdRecord(
    val placement: String?,
    val ad: Ad
)
