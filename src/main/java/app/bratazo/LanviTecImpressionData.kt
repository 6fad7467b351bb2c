/*
 * Wraps a LanviTec ad's analytics ad type and creative id as an Ad2 record. Apart from the
 * generated id, the network and the extras bundle, every field is a fixed value: null, zero,
 * "unknown", or banner set to true. Only fillEvent passes the ad's own data on to analytics.
 */
package app.bratazo

import android.os.Bundle
import app.ads.model2.Ad2
import app.ads.model2.AdId
import app.ads.model2.GeneratedAdId
import app.ads.model2.MediaType2
import app.ads.model2.getCreativeIdOrUnknown
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

internal data class LanviTecImpressionData(
    private val analyticsAdType: String,
    override val creativeId: String?,
    private val extraParams: Bundle = Bundle(),
) : Ad2 {

    /**
     * Body property, so each instance gets its own id. Data-class equality ignores it, and copy
     * generates a new one.
     */
    override val id: AdId = GeneratedAdId()

    override val extras: Bundle
        get() = extraParams

    override val network = AdNetwork.LanviTec

    override val mediaType: MediaType2? = null

    override val adTypeName: String
        get() = analyticsAdType

    override val networkPlacement: String
        get() = "unknown"

    override val mediationId: String? = null

    override val isBanner: Boolean = true

    override val adSource: String? = null

    override val timestamp: Long
        get() = 0L

    override val ttl: Long
        get() = 0L

    override val revenue: Double
        get() = 0.0

    /**
     * addParam takes the value first and the key second. This adds the creative id and the ad
     * type.
     */
    override fun fillEvent(builder: Event.EventBuilder) {
        builder.addParam(getCreativeIdOrUnknown(), "creativeId")
        builder.addParam(analyticsAdType, "ad_type")
    }

    override val adUnit: String?
        get() = null
}
