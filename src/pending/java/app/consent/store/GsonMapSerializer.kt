package app.consent.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences2.Preference

class GsonMapSerializer(
    private val gson: Gson,
    private val typeToken: TypeToken<Map<String, Any>>
) : Preference.Converter<Map<String, Any>> {
    override fun serialize(value: Map<String, Any>): String =
        gson.toJson(value, typeToken.type)

    /**
     * With Any values, Gson returns numbers as Double, so 5 comes back as 5.0.
     */
    override fun deserialize(s: String): Map<String, Any> =
        gson.fromJson(s, typeToken.type)
}
