/*
 * Immutable record of one impression's waterfall: ad type, optional mediator unit and network
 * attempts.
 */
package app.waterfall

import app.ads.model2.AdId
import com.lorrafen.ads.AdType

data class WaterfallInfo(
    val impressionId: AdId,
    val adType: AdType,
    val mediatorAdUnit: String?,
    val networkAttempts: List<WaterfallNetworkAttempt>
)
