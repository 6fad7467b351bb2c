/*
 * Holds an ad format and an extras map, and defines equality, hashing and text output over both
 * fields.
 */
package app.ads

class AdConfig2(
    val adFormat: AdFormat
) {
    /**
     * Always the empty map in this class, so equality and hashing in practice depend only on
     * adFormat.
     */
    val extras: Map<Any, Any?> = emptyMap()
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is AdConfig2) return false
        val that = obj
        if (adFormat != that.adFormat) return false
        if (extras != that.extras) return false
        return true
    }

    override fun hashCode(): Int {
        var result = adFormat.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdConfig(adFormat=$adFormat, extras=$extras)"
    }
}
