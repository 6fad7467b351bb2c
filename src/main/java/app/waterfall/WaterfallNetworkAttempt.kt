/*
 * Value record of one network try: placement, price, success flag and delta.
 */
package app.waterfall

data class WaterfallNetworkAttempt(
    val networkName: String,
    val networkPlacement: String,
    val price: Double,
    val isSuccess: Boolean,
    val delta: Long
)
