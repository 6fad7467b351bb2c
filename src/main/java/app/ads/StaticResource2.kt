/*
 * Holds a creative type and a URL, either possibly null, as a tracking marker.
 */
package app.ads

data class StaticResource2(
    val creativeType: String?,
    val url: String?
) : TrackingMarker {
    override fun toString(): String = "StaticResource(creativeType=$creativeType, url=$url)"
}
