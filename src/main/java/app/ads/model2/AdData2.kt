/*
 * Holds one ad's data as constructor values and writes it into an analytics event builder.
 * Creative id and ad source fall back to keys in the extras bundle, and media type falls back to
 * parsing extras. fillEvent writes the id first and mediation fields last.
 */
package app.ads.model2

import android.os.Bundle
import androidx.annotation.CallSuper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event.EventBuilder

/**
 * adType is used only to derive adTypeName and isBanner and is not kept as a property; extras
 * defaults to a new empty Bundle for each instance.
 */
internal open class AdData2(
    adType: AdType,
    final override val id: AdId,
    final override val revenue: Double,
    final override val timestamp: Long,
    final override val ttl: Long,
    final override val network: AdNetwork,
    final override val networkPlacement: String? = null,
    private val explicitCreativeId: String? = null,
    override val adUnit: String? = null,
    private val explicitAdSource: String? = null,
    override val mediationId: String? = null,
    private val initialMediaType: MediaType2? = null,
    final override val extras: Bundle = Bundle()
) : Ad2 {

    /**
     * A post-bid network's ad: its floor price is its revenue, and it counts from when the
     * request was sent.
     */
    constructor(
        adType: AdType,
        impressionId: AdId,
        galdaLor: Double,
        timeoutMillis: Long,
        requestSentTimestamp: Long,
        adNetwork: AdNetwork,
        adUnitPlacement: String,
    ) : this(
        adType,
        id = impressionId,
        revenue = galdaLor,
        timestamp = timeoutMillis,
        ttl = requestSentTimestamp,
        network = adNetwork,
        adUnit = adUnitPlacement,
    )

    /** An ad's data with its creative id and ad source given, as the post-bid banner loaders make it. */
    constructor(
        adType: AdType,
        id: AdId,
        revenue: Double,
        ttl: Long,
        timestamp: Long,
        network: AdNetwork,
        adUnit: String?,
        creativeId: String?,
        adSource: String?,
    ) : this(
        adType, id, revenue, timestamp, ttl, network,
        adUnit = adUnit, explicitCreativeId = creativeId, explicitAdSource = adSource
    )

    /**
     * Lowercased enum name, e.g. AdType.BANNER becomes "banner".
     */
    final override val adTypeName = adType.name.lowercase()

    private val banner = adType == AdType.BANNER
    final override val isBanner: Boolean
        get() = banner

    /**
     * Computed once on first read: an explicit initialMediaType wins, else it is parsed from
     * extras; changes to extras made after that read are not seen.
     */
    private val lazyMediaType = lazy {
        initialMediaType ?: MediaType2.fromExtras(extras)
    }
    final override val mediaType: MediaType2? by lazyMediaType

    /**
     * Unlike mediaType, these getters reread extras on every access, so an explicit value wins and
     * later extras edits still show.
     */
    final override val adSource
        get() = explicitAdSource ?: extras.getString("ad_source")
    final override val creativeId
        get() = explicitCreativeId ?: extras.getString("creativeId")

    /**
     * Hook for subclasses to keep creativeId out of events; the default accepts any value, null
     * included.
     */
    open fun isCreativeIdValid(creativeId: String?) = true

    @CallSuper
    override fun fillEvent(builder: EventBuilder) {
        id.fillEvent(builder)

        // A null creativeId that passes the check is written as "unknown".
        if (isCreativeIdValid(creativeId)) {
            builder.putString(getCreativeIdOrUnknown(), "creativeId")
        }

        builder.putString(network.networkName, "networkName")

        builder.putString(network.version, "networkVersion")

        builder.putString(networkPlacement ?: "unknown", "networkPlacement")

        // Revenue is divided by 1000, e.g. 2.5 becomes 0.0025, and put straight into the bundle as
        // a double.
        val revenueValue = revenue / 1_000.0
        builder.bundle.putDouble("revenue", revenueValue)

        adUnit?.let { builder.putString(it, "adunit") }

        adSource?.let { builder.putString(it, "ad_source") }

        Mediation.MediationEventFiller.fill(this, builder)
    }
}
