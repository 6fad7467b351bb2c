package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow

/**
 * A [Preference] of type [T] stored under [key] in [preferences] that falls back to
 * [defaultValue] when nothing is read.
 */
class PrefValueWithDefault<T>(
    override val preferences: SharedPreferences,
    override val key: String,
    val defaultValue: T & Any,
    override val adapter: PreferenceSerializer<T>,
    override val keysChanged: Flow<String?>
) : BasePreference<T>() {
    /**
     * The default goes to the adapter and is used again if the adapter still returns null.
     */
    override fun readValue(): T & Any =
        adapter.read(key, preferences, defaultValue) ?: defaultValue

    /** Never emits null: a missing value reads as [defaultValue]. */
    @Suppress("UNCHECKED_CAST")
    override fun asFlow(): Flow<T & Any> = super.asFlow() as Flow<T & Any>
}
