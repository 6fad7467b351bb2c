package ads.events

import androidx.annotation.Keep
import app.model.Ad

/**
 * Ad was clicked.
 */
@Keep
class AdClickedEvent(val ad: Ad)
