package app.config.settings

import android.content.Context

/** Flags the config module shares with the other modules. */
class SessionProvider(context: Context) {

    private val prefs = context.getSharedPreferences("com.lorrafen.config.INTER_MODULE_PREFS", Context.MODE_PRIVATE)

    /** Whether cross-promo ads are on; true until a config says otherwise. */
    var isAdsEnabled: Boolean
        get() = prefs.getBoolean("cross_promo_ads_enabled", true)
        set(value) {
            prefs.edit().putBoolean("cross_promo_ads_enabled", value).apply()
        }
}
