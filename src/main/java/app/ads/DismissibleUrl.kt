/*
 * Holds a URL with an optional dismiss flag, printed under a CBUrl label.
 */
package app.ads

internal data class DismissibleUrl(val url: String, val shouldDismiss: Boolean?) {
    override fun toString(): String = "CBUrl(url=$url, shouldDismiss=$shouldDismiss)"
}
