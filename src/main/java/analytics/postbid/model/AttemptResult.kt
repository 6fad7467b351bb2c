/*
 * Models one network's try in a post-bid auction in two forms: a mutable AttemptInfo that the
 * tracker fills in while the load runs, and the immutable AttemptResult snapshot that the attempt
 * event sends. Values known at the start, such as the floor, priority, pound mode and prices, are
 * constructor parameters. The others start as zero, false or null and are set as the attempt goes
 * on.
 */
package analytics.postbid.model

import ads.dalvavel.config.PoundConfig
import app.ads.model2.MediaType2

/** One network's attempt in a post-bid auction, as sent in the auction's attempt event. */
data class AttemptResult(
    val adNetwork: String,
    val adUnit: String?,
    val bidFloor: Double,
    val priority: Int,
    val poundMode: PoundConfig.Mode,
    val initPrice: Double?,
    val mediationFloor: Double,
    val loadTime: Long,
    val finished: Boolean,
    val hasBid: Boolean,
    val price: Double?,
    val lost: Boolean,
    val error: String?,
    val network: String?,
    val mediaType: String?,
    val mediationId: String?,
    val adSource: String?,
    val sequence: Int,
) {
    /** What the tracker gathers about one attempt while it runs; [toResult] takes its snapshot. */
    class AttemptInfo(
        val adNetwork: String,
        val bidFloor: Double,
        val priority: Int,
        val poundMode: PoundConfig.Mode,
        val initPrice: Double?,
        val mediationFloor: Double,
    ) {
        /**
         * Not copied into the result; toResult passes on loadTime and not this.
         */
        var startTime: Long = 0
        var adUnit: String? = null
        var loadTime: Long = 0
        var finished: Boolean = false
        var hasBid: Boolean = false
        var price: Double? = null
        var lost: Boolean = false
        var error: String? = null
        var network: String? = null
        /**
         * Kept as the model type; toResult copies only its value, and null stays null.
         */
        var mediaType: MediaType2? = null
        var mediationId: String? = null
        var adSource: String? = null
        var sequence: Int = 0

        /**
         * Copies the fields as they are now, so reassigning a field later leaves an earlier result
         * unchanged.
         */
        fun toResult(): AttemptResult = AttemptResult(
            adNetwork, adUnit, bidFloor, priority, poundMode, initPrice, mediationFloor, loadTime,
            finished, hasBid, price, lost, error, network, mediaType?.value, mediationId, adSource,
            sequence,
        )
    }
}
