/*
 * Stores A/B test group assignments in shared preferences as JSON and exposes them as a flow of
 * maps. observeGroups reads the "current_ab_groups" string preference, which defaults to "{}",
 * drops null values and wraps the result in AbGroupFlow. AbGroupFlow passes each string to an
 * AbGroupMapper, which parses it before it reaches the caller's collector. saveGroups writes a map
 * under any key the caller gives.
 */
package app.abtest

import abtest.AbTestGroups
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.coroutines.CoroutineConfig
import app.prefs.SharedPreferenceStore
import app.scope.AppScopes
import app.util.getSharedPrefs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn

internal class AbGroupStore(context: Context) {

    val groups: AbTestGroups = AbTestGroups()
    private val dispatcher = CoroutineConfig.ioDispatcher

    val prefs: SharedPreferences = context.getSharedPrefs("com.lorrafen.ads.SETTINGS")
    private val flowPrefs = SharedPreferenceStore(prefs, AppScopes.ioScope)

    fun observeGroups(): Flow<Map<String, String>> {
        // flowOn moves the preference reads and the JSON parsing onto the IO dispatcher, while the
        // caller still collects in its own context.
        return AbGroupFlow(flowPrefs.stringPref("current_ab_groups", "{}").asFlow().filterNotNull(), this).flowOn(dispatcher)
    }

    // Removes the key when the map is empty and removal is requested; otherwise stores the map as JSON.
    fun saveGroups(key: String, value: Map<String, String>, ifEmpty: Boolean) {
        // When ifEmpty is false, an empty map is still written as the JSON "{}".
        if (value.isEmpty() && ifEmpty) {
            prefs.edit { remove(key) }
            return
        }

        prefs.edit { putString(key, groups.gson.toJson(value)) }
    }

    private class AbGroupFlow(
        private val upstream: Flow<String>,
        private val store: AbGroupStore
    ) : Flow<Map<String, String>> {

        override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
            upstream.collect(AbGroupMapper(collector, store))
        }
    }

}
