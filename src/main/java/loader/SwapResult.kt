package loader

import app.ads.model2.Ad2

/**
 * Whether a swap showed a banner, and its impression data.
 */
internal data class SwapResult(
    val success: Boolean,
    val impressionData: Ad2?,
)
