/*
 * Maps each consent setting to its own preference key through the factory: "state",
 * "firstModifiedTimestamp" and "lastModifiedTimestamp". Subclasses add map-valued settings stored
 * as JSON.
 */
package app.consent.store

import app.consent3.PreferenceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences2.Preference
import preferences2.PreferenceImpl

abstract class ConsentPreferences<out T : ConsentState>(
    protected val preferences: PreferenceFactory,
    private val defaultState: T,
    private val serializer: Preference.Converter<T>
) : ConsentSettings<T> {

    /**
     * A getter, so the factory is asked on every access rather than once.
     */
    override val firstModified: PreferenceImpl<Long>
        get() = preferences.longPref("firstModifiedTimestamp")

    /**
     * Lets subclasses store a map under their own key; an unset preference reads as an empty map.
     */
    protected fun <K : Any, V : Any> createSerializedPreference(name: String, gson: Gson, typeToken: TypeToken<Map<K, V>>): PreferenceImpl<Map<K, V>> {
        val serializer = GsonMapSerializer(gson, typeToken)
        return preferences.objectPref(name, emptyMap(), serializer)
    }

    /**
     * Reads as defaultState until setState writes a value; the constructor's converter turns it to
     * and from text.
     */
    override val state: PreferenceImpl<@UnsafeVariance T>
        get() = preferences.objectPref(
            "state",
            defaultState,
            serializer
        )

    override val lastModified: PreferenceImpl<Long>
        get() = preferences.longPref("lastModifiedTimestamp")
}
