/*
 * Converts a typed map to JSON text and back for preference storage.
 */
package app.consent.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences2.Preference

class GsonMapSerializer<K : Any, V : Any>(
    private val gson: Gson,
    private val typeToken: TypeToken<Map<K, V>>
) : Preference.Converter<Map<K, V>> {
    override fun serialize(value: Map<K, V>): String =
        gson.toJson(value, typeToken.type)

    override fun deserialize(s: String): Map<K, V> =
        gson.fromJson(s, typeToken.type)
}
