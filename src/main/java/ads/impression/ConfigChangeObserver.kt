/*
 * Backs a delegated AdsConfig property and, after each assignment, writes a FINE log line tagged
 * with the owning counter's TAG, but only when the new config differs from the old one and AdsLog
 * is enabled.
 */
package ads.impression

import ads.logging.AdsLog
import app.ads.config2.AdsConfig
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConfigChangeObserver(
    initialValue: AdsConfig,
    private val owner: ImpressionCounter
) : ObservableProperty<AdsConfig>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: AdsConfig, newValue: AdsConfig) {
        val oldConfig = oldValue
        val newConfig = newValue
        // Equality decides, so assigning an equal config logs nothing.
        if (oldConfig != newConfig) {
            val level = Level.FINE
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(level, "${owner.TAG}: onConfigUpdated")
            }
        }
    }
}
