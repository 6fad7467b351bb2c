/*
 * Converts a ConsentStatus to its integer code as a string and back, for storage as a preference.
 */
package app.settings.codec

import preferences2.Preference.Converter

class EnumConverter : Converter<ConsentStatus> {
    override fun deserialize(serialized: String): ConsentStatus {
        // Text that is not a number, or a number with no matching code, falls back to UNKNOWN
        // rather than failing.
        return ConsentStatus.values().firstOrNull { it.code == serialized.toIntOrNull() }
            ?: ConsentStatus.UNKNOWN
    }

    override fun serialize(value: ConsentStatus): String {
        return value.code.toString()
    }
}
