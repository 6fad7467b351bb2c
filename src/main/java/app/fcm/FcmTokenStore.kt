/*
 * Exposes one persisted string preference, key fcm_token, kept in a named shared-preferences file.
 */
package app.fcm

import android.content.Context
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import app.scopes2.AppScopes
import app.util.getSharedPrefs

/**
 * Persistent storage for fcm_token string.
 *
 * @param context Current [Context].
 */
class FcmTokenStore(context: Context) {

    /**
     * Created once per instance; the backing store is bound to the app-wide coroutine scope from
     * AppScopes.
     */
    val token: Preference<String> = SharedPreferenceStore(
        context.getSharedPrefs("com.lorrafen.fcm.FCM_SETTINGS"),
        AppScopes.appScope
    )
        .stringPref(
            key = "fcm_token",
            defaultValue = ""
        )
}
