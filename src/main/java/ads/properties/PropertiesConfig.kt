/*
 * Holds the segment value, which may be null.
 */
package ads.properties

internal data class PropertiesConfig(
    val segment: String?
)
