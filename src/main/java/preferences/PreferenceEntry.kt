package preferences

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * One key of [preferences]: its default, how it is stored, and [flow], which emits the current
 * value on subscribe and again whenever the key changes.
 */
class PreferenceEntry<T>(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: T,
    val converter: Adapter<T>,
    changes: Observable<String>,
) {
    val flow: Observable<T> = changes
        .filter { it == key }
        .startWith(key)
        .map { synchronized(this) { converter.get(key, defaultValue, preferences) } }
}
