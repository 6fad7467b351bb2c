package ads.events

import androidx.annotation.Keep
import app.model.Ad

/**
 * Ad was dismissed.
 */
@Keep
class AdDismissedEvent(val ad: Ad)
