package ads.events

import androidx.annotation.Keep
import app.model.Ad

/**
 * Error loading Ad with optional [placement].
 */
@Keep
internal class AdFailurePayload(
    val placement: String?,
    val ad: Ad
)
