/*
 * Attribution emitted by AdjustAdapter when the SDK reports a network.
 */
package adjust

data class AdjustAttributionData(
    val network: String,
    val campaign: String?,
    val costAmount: Double?
) : AttributionEvent
