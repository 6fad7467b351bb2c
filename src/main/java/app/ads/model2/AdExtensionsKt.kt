/*
 * Gives an ad's creative id, or "unknown" when it is null.
 */
package app.ads.model2

internal fun Ad2.getCreativeIdOrUnknown(): String {
    return creativeId ?: "unknown"
}
