package sdk.platform.storage.data.source.local

import android.content.Context
import com.sdk.game.data.local.history.HistoryPreferences

/**
 * The app's own stored values, kept in its shared preferences.
 */
class ApplicationDataSource(context: Context) : HistoryPreferences {

    private val prefs = context.getSharedPreferences("application_data", Context.MODE_PRIVATE)

    override val deal: String?
        get() = prefs.getString("deal", null)
}
