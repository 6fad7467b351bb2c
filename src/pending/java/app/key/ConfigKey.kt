/*
 * A key made from an image source, an optional tag and a source type.
 */
package app.key

import app.image.ImageSource
import app.image.SourceType

class ConfigKey(
    val source: ImageSource,
    val tag: String?,
    val type: SourceType
) : BaseKey() {
    /**
     * The type is compared by identity, so only the same SourceType instance matches.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ConfigKey
                && source == other.source
                && tag == other.tag
                && type === other.type)
    }

    /**
     * Combines the fields with a multiplier of 31, and a null tag counts as 0, which keeps the
     * hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }
}
