/*
 * Wraps an optional HTML string as a TrackingMarker; equality and hashing depend only on that
 * string, and a null string hashes to 0.
 */
package app.ads

class HtmlResource(val html: String?) : TrackingMarker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HtmlResource) return false
        return html == other.html
    }

    override fun hashCode(): Int {
        return html?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "HtmlResource(html=${html})"
    }
}
