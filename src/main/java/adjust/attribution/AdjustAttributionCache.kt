/*
 * Keeps attribution values in a named shared-preferences file, wrapped in a SharedPreferenceStore
 * that runs on the IO coroutine scope, and exposes each value as a typed Preference. The network,
 * campaign and costAmount entries each have a parallel new-prefixed entry, so two attributions can
 * be held side by side.
 */
package adjust.attribution

import app.util.getSharedPrefs

internal class AdjustAttributionCache(context: android.content.Context) {
    private val preferences: app.prefs.SharedPreferenceStore = run {
        val prefsName = "com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE"
        app.prefs.SharedPreferenceStore(context.getSharedPrefs(prefsName), app.scopes3.CoroutineScopes.ioScope)
    }

    val firstSession: app.prefs.Preference<Boolean> = preferences.getBoolean("firstSession", true)
    /**
     * Built directly from the store's holder with IntPrefAdapter and its change stream instead of
     * a store helper, and no default is given here.
     */
    val firstAdjustInitSession: app.prefs.Preference<Int> = preferences.holder.let { storage ->
        app.prefs.PrefValue(storage.preferences, "firstAdjustInitSession", app.prefs.IntPrefAdapter, storage.changes)
    }
    val network: app.prefs.Preference<String> = preferences.nullableStringPref("network")
    val campaign: app.prefs.Preference<String> = preferences.nullableStringPref("campaign")
    val costAmount: app.prefs.Preference<Double> = preferences.doublePreference("costAmount")
    val newNetwork: app.prefs.Preference<String> = preferences.nullableStringPref("newNetwork")
    val newCampaign: app.prefs.Preference<String> = preferences.nullableStringPref("newCampaign")
    val newCostAmount: app.prefs.Preference<Double> = preferences.doublePreference("newCostAmount")
}
