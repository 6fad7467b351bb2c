/*
 * Exposes one persisted int preference under key "update_showed", in its own named
 * shared-preferences file, which reads 0 until something writes it.
 */
package app.update2

import android.content.Context
import app.coroutine2.AppScope
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import app.util.getSharedPrefs

internal class UpdateShownFlag(context: Context) {
    val updateShowed: Preference<Int> =
        SharedPreferenceStore(
            context.getSharedPrefs("com.lorrafen.appupdate.APP_UPDATE_SETTINGS"),
            AppScope.applicationScope
        )
            .intPreference(
                default = 0,
                key = "update_showed"
            )
}
