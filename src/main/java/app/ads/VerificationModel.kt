/*
 * Groups a verification url, vendor and params string into one value.
 */
package app.ads

data class VerificationModel(val url: String, val vendor: String, val params: String)
