/*
 * Wraps a banner click's integer issue code with value-based equality.
 */
package app.ads.banner

internal data class BannerClickIssue(val issue: Int)
