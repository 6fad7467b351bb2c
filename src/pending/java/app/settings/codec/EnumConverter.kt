package app.settings.codec

import preferences2.Preference.Converter

class EnumConverter : Converter {
    /**
     * Non-numeric or unmatched text falls back to ConsentStatus.UNKNOWN instead of throwing.
     */
    override fun deserialize(serialized: String): Any {
        return ConsentStatus.values().firstOrNull { it.code == serialized.toIntOrNull() }
            ?: ConsentStatus.UNKNOWN
    }

    override fun serialize(value: Any): String {
        return (value as ConsentStatus).code.toString()
    }
}
