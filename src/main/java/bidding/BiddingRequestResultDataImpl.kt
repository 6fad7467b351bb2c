package bidding

import com.google.gson.annotations.SerializedName

/**
 * SerializedName values set the serialized keys; only cpm may be omitted, defaulting to null.
 */
data class BiddingRequestResultDataImpl(
    @SerializedName("mode")
    private val mode: Int,
    @SerializedName("custom_floor")
    private val customFloor: Double?,
    @SerializedName("adunit")
    private val adUnit: String,
    @SerializedName("delta")
    private val delta: Long,
    @SerializedName("cpm")
    private val cpm: Double? = null,

    @SerializedName("ad_source")
    private val adSource: String?
) {
    /** A bidding attempt as the MAX banner's floors loader reports it (no ad source). */
    constructor(mode: Int, customFloor: Double?, adUnit: String, delta: Long, cpm: Double? = null) :
        this(mode, customFloor, adUnit, delta, cpm, null)

    /** A bidding attempt as the MAX banner's ad-units loader reports it (no floor, no ad source). */
    constructor(mode: Int, adapterName: String?, adUnit: String, duration: Long, maxRevenue: Double? = null) :
        this(mode, null, adUnit, duration, maxRevenue, null)
}
