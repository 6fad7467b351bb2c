package bidding

import com.google.gson.annotations.SerializedName

/**
 * NamedAlias values set the serialized keys; only cpm may be omitted, defaulting to null.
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
)
