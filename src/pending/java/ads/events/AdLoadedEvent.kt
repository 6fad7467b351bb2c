package ads.events

import androidx.annotation.Keep
import app.model.Ad

/**
 * Ad was loaded.
 */
@Keep
class AdLoadedEvent(val ad: Ad)
