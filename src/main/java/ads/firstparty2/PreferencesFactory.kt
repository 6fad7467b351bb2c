package ads.firstparty2

import android.content.Context
import app.coroutine3.AppScopes
import app.prefs.PreferenceEditorScope
import app.prefs.SharedPreferenceStore
import app.util.getSharedPrefs

/**
 * Invoked once through the lazy in BaseEvteZo. Each network gets its own preferences file,
 * suffixed with its uppercased network name.
 */
internal class PreferencesFactory(
    private val context: Context,
    private val owner: BaseEvteZo
) : () -> PreferenceEditorScope {

    override fun invoke(): PreferenceEditorScope {
        val preferences = getSharedPrefs(
            context,
            "com.lorrafen.ads.FIRST_PARTY_DATA_${owner.adNetwork.networkName.uppercase()}",
        )
        return SharedPreferenceStore(
            preferences,
            AppScopes.ioScope,
        )
    }
}
