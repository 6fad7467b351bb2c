/*
 * Pairs an expired Ad with the ExpirationReason that explains its expiry.
 */
package ads.events

import app.ads.ExpirationReason
import app.model.Ad

data class ExpirationEvent(val ad: Ad, val reason: ExpirationReason)
