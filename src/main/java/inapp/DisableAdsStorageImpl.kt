/*
 * Stores the disable-ads purchase flag as a boolean in its own shared preferences file, through a
 * SharedPreferenceStore bound to the main app scope.
 */
package inapp

import android.app.Application
import app.coroutines3.AppScopes
import app.prefs.SharedPreferenceStore
import app.util.getSharedPrefs

internal class DisableAdsStorageImpl(context: Application) : DisableAdsStorage {

    val storage = SharedPreferenceStore(
        context.getSharedPrefs("com.lorrafen.ADS_IN_APP"),
        AppScopes.mainScope,
    )

    override fun setDisableAdsPurchased(purchased: Boolean) {
        // Writes the value passed in; the false given here is only the default for reading the key
        // when nothing is stored.
        storage.getBoolean(PREF_NAME_DISABLE_ADS_PURCHASED, false).set(purchased)
    }

    private companion object {
        const val PREF_NAME_DISABLE_ADS_PURCHASED = "disable_ads_purchased"
    }

}
