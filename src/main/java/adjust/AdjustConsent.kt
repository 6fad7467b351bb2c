/*
 * The Google DMA flags last sent to the SDK, each "1" or "0".
 */
package adjust

internal data class AdjustConsent(val eeaValue: String, val consentValue: String)
