/*
 * Handles each new limited-ad-tracking value: logs it, emits it to the provider's state from a
 * launched coroutine, and stores it in the preference.
 */
package consent.lat

import app.coroutine.AppScopes
import consent3.ConsentModule
import java.util.logging.Level
import kotlinx.coroutines.launch

internal class LatActions(
    private val provider: LatProvider
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val logger = ConsentModule.instance
        if (logger.isEnabled) {
            logger.logger.log(Level.CONFIG, "[LatProvider] LAT updated, isEnabled=$value")
        }
        AppScopes.defaultScope.launch {
            provider.state.emit(value = LatState(isEnable = value))
        }
        provider.enabledFlow.set(value)
        // Clearing this flag lets the provider start its next refresh.
        provider.refreshing.set(false)
    }
}
