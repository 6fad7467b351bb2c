package preferences

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * A [SharedPreferences] file with one shared stream of changed keys; builds the entries of it.
 */
class PreferenceStore(val preferences: SharedPreferences) {

    /**
     * Emits each changed key while subscribed; the listener is registered per subscription and
     * removed on dispose.
     */
    val changes: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) emitter.onNext(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.share()

    fun getBoolean(key: String, defaultValue: Boolean) =
        PreferenceEntry(preferences, key, defaultValue, BooleanConverter, changes)

    fun getInteger(key: String, defaultValue: Int) =
        PreferenceEntry(preferences, key, defaultValue, IntConverter, changes)

    fun getLong(key: String, defaultValue: Long) =
        PreferenceEntry(preferences, key, defaultValue, LongConverter, changes)

    fun <T> getObject(key: String, defaultValue: T, adapter: Adapter<T>) =
        PreferenceEntry(preferences, key, defaultValue, adapter, changes)
}
