/*
 * Reads the cross-promo main pass flag from its own preferences file through a property delegate.
 * Each read or write of mainPassEnabled goes straight to SharedPreferences and prints the key and
 * value. Nothing is cached, so isMainPassEnabled reflects the file on every call and returns true
 * while the key is absent.
 */
package app.config.settings

import android.content.Context
import app.util.getSharedPrefs
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private const val KEY_CROSS_PROMO_MAIN_PASS_ENABLED = "cross_promo_main_pass_enable"
private const val DEF_CROSS_PROMO_MAIN_PASS_ENABLED = true

internal class InterModulePrefs(context: Context) {
    private val prefs = context.getSharedPrefs(
        prefsName = "com.lorrafen.config.INTER_MODULE_PREFS"
    )

    private var mainPassEnabled by MainPassDelegate()

    fun isMainPassEnabled(): Boolean = mainPassEnabled

    /**
     * Declared inner so the delegate can reach the outer prefs field.
     */
    private inner class MainPassDelegate : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            val value = prefs.getBoolean(
                KEY_CROSS_PROMO_MAIN_PASS_ENABLED, DEF_CROSS_PROMO_MAIN_PASS_ENABLED
            )
            println("[InterModulePrefs][READ] $KEY_CROSS_PROMO_MAIN_PASS_ENABLED $value")
            return value
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // apply() makes the new value visible in memory at once but writes it to disk
            // asynchronously.
            prefs.edit()
                .putBoolean(KEY_CROSS_PROMO_MAIN_PASS_ENABLED, value)
                .apply()
            println("[InterModulePrefs][WRITE] $KEY_CROSS_PROMO_MAIN_PASS_ENABLED $value")
        }
    }
}
