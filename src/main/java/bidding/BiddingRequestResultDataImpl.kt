package bidding

import app.serial.NamedAlias
import com.google.gson.annotations.SerializedName

/**
 * NamedAlias values set the serialized keys; only cpm may be omitted, defaulting to null.
 */
data class BiddingRequestResultDataImpl(
    @NamedAlias("mode")
    private val mode: Int,
    @NamedAlias("custom_floor")
    private val customFloor: Double?,
    @NamedAlias("adunit")
    private val adUnit: String,
    @NamedAlias("delta")
    private val delta: Long,
    @NamedAlias("cpm")
    private val cpm: Double? = null,

    @NamedAlias("ad_source")
    private val adSource: String?
)
