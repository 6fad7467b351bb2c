/*
 * Stores a list as a JSON string through the shared Gson instance and decodes it with the list
 * type token.
 */
package app.prefs

import android.content.SharedPreferences
import app.revenue.RevenueHistoryBase
import app.revenue.RevenueHistoryBatch
import com.lorrafen.metrics.metrics.RevenueListTypeToken

internal class ListPreferenceSerializer<T>(
    val fallback: RevenueHistoryBatch
) : PreferenceSerializer<List<T>> {

    @Suppress("UNCHECKED_CAST")
    override fun read(
        key: String,
        preferences: SharedPreferences,
        defaultValue: List<T>?
    ): List<T>? {
        // A missing key yields the default.
        val data = preferences.getString(key, null) ?: return defaultValue

        val type = RevenueListTypeToken().type
        val list: List<T>? = RevenueHistoryBase.GSON.fromJson(data, type)
        // JSON that decodes to null yields the fallback batch's records instead of the default. A
        // written null list is stored as the text null, so it ends up here.
        return list ?: fallback.records as List<T>
    }

    override fun write(key: String, value: List<T>?, editor: SharedPreferences.Editor) {
        editor.putString(key, RevenueHistoryBase.GSON.toJson(value))
    }
}
