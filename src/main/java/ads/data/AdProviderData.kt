/*
 * Records one ad provider's outcome within an attempt: its network, CPM, start and end timestamps,
 * success flag and issue, plus optional floor, placement, mediation, source and unit values. The
 * nested Builder takes only adProvider up front; every other field is mutable and starts at a
 * default.
 */
package ads.data

import app.ads.model2.MediaType2
import app.ads.model2.Mediation
import app.floor.CustomFloorData
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider

data class AdProviderData(
    val adProvider: AdProvider,
    val adNetwork: AdNetwork,
    val cpm: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val isSuccess: Boolean,
    val issue: String?,
    val reused: Int?,
    val customFloor: CustomFloorData?,
    val networkPlacement: String?,
    override val mediaType: MediaType2?,
    override val mediationId: String?,
    val adSource: String?,
    val adUnit: String?

) : Mediation {

    /**
     * An untouched builder means CPM 0.0, both timestamps 0, isSuccess false, network Unknown and
     * every nullable field null.
     */
    class Builder(val adProvider: AdProvider) {
        var cpm: Double = 0.0
        var startTimestamp: Long = 0
        var endTimestamp: Long = 0
        var isSuccess: Boolean = false
        var issue: String? = null
        var reused: Int? = null
        var customFloor: CustomFloorData? = null
        var networkPlacement: String? = null
        var mType: MediaType2? = null
        var medId: String? = null
        var adSource: String? = null
        var adUnit: String? = null

        var adNetwork: AdNetwork = AdNetwork.Unknown
    }
}
