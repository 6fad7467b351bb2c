/*
 * Keeps the EUID in the "identification" preferences file and mirrors it in a state flow, so reads
 * skip the disk and observers see every set.
 */
package prefs

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import storage.EuidHolder

/**
 * The identification values kept in the app's shared preferences.
 */
class PrefsStorage(context: Context) : EuidHolder {

    private val prefs = context.getSharedPreferences("identification", Context.MODE_PRIVATE)

    override val state = object : EuidHolder.State {
        // Starts as the stored value, or empty when none was stored.
        override val flow: MutableStateFlow<String> = MutableStateFlow(prefs.getString(EUID, "") ?: "")

        override fun get(): String = flow.value

        override fun set(value: String) {
            // apply writes asynchronously, but the flow updates at once, so get already returns
            // the new value.
            prefs.edit().putString(EUID, value).apply()
            flow.value = value
        }
    }

    private companion object {
        const val EUID = "euid"
    }
}
