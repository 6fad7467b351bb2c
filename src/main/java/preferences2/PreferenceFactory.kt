/*
 * Builds typed preferences over one SharedPreferences. Each call wraps a new PreferenceEntry in a
 * PreferenceImpl, and every entry gets the same store's preferences and change stream. So all
 * preferences from one factory read the same file and observe the same changes.
 */
package preferences2

import android.content.SharedPreferences
import preferences.IntConverter
import preferences.PreferenceEntry
import preferences.PreferenceStore
import preferences.StringConverter

class PreferenceFactory(val preferences: SharedPreferences) {

    /**
     * Created once per factory, so every preference built here shares its change stream.
     */
    private val store: PreferenceStore = PreferenceStore(preferences)

    /**
     * A key with no stored value reads as 0.
     */
    fun intPreference(key: String): PreferenceImpl<Int> {
        return PreferenceImpl(
            entry = PreferenceEntry(
                preferences = store.preferences,
                key = key,
                defaultValue = 0,
                converter = IntConverter,
                changes = store.changes
            )
        )
    }

    fun stringPreference(key: String): PreferenceImpl<String> {
        return PreferenceImpl(
            entry = PreferenceEntry(
                preferences = store.preferences,
                key = key,
                defaultValue = "",
                converter = StringConverter,
                changes = store.changes
            )
        )
    }
}
