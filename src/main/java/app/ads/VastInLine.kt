/*
 * Holds the parsed fields of a VAST InLine ad, with nullable text fields and repeated elements
 * kept as untyped lists.
 */
package app.ads

data class VastInLine(
    val adSystem: String?,
    val adTitle: String?,
    val description: String?,
    val error: String?,
    val impressions: List<Any?>,
    val creatives: List<Any?>,
    val extensions: List<Any?>,
    val adVerifications: List<Any?>,
    val viewableImpressions: List<Any?>
) {
    /**
     * Written by hand so the printed name reads InLine rather than the class name.
     */
    override fun toString(): String =
        "InLine(adSystem=$adSystem, adTitle=$adTitle, description=$description, error=$error, " +
            "impressions=$impressions, creatives=$creatives, extensions=$extensions, " +
            "adVerifications=$adVerifications, viewableImpressions=$viewableImpressions)"
}
