/*
 * Exposes whether the device is on external power as a state flow, seeded from a one-off battery
 * snapshot and then kept current by power connect and disconnect broadcasts. Those broadcasts pass
 * through PowerIntentFlow, which keeps only the two actions, then ChargingFlow, which maps them to
 * true or false, before each value is optionally logged and written.
 */
package battery2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.battery.EasyBatteryInfo
import app.coroutines.BroadcastFlowProducer
import app.coroutines.CoroutineConfig
import app.coroutines.ReceiverConfig
import app.coroutines2.AppCoroutineScopes
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class BatteryInfoProviderImpl(
    private val context: Context,
) {
    /**
     * Set once from the snapshot at construction; afterwards only the collector below changes it.
     */
    val chargingState = MutableStateFlow(readBatteryState().plugged)

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // Not exported, so other apps cannot deliver these actions to it; system power broadcasts
        // still arrive.
        val receiver = ReceiverConfig(context, filter, Context.RECEIVER_NOT_EXPORTED)
        val powerFlow = ChargingFlow(
            PowerIntentFlow(
                callbackFlow { with(BroadcastFlowProducer) { produce(receiver) } }
                    .flowOn(CoroutineConfig.defaultDispatcher),
            ),
        )

        // Nothing here cancels this collection, so it lasts as long as the shared scope.
        AppCoroutineScopes.scope.launch {
            powerFlow.collect { charging ->
                val logger = EasyBatteryInfo.instance
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.INFO, "Battery isCharging: $charging")
                }
                chargingState.value = charging
            }
        }
    }

    fun readBatteryState(): BatteryState {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver registers nothing and only returns the last sticky battery intent, or
        // null if there is none, hence every fallback below.
        val intent: Intent? = context.registerReceiver(null, filter)

        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
        // The extra is in tenths of a degree Celsius, so 315 becomes 31.5f; no intent gives 0.0f.
        val temp = (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0f
        val health = intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
            ?: BatteryManager.BATTERY_HEALTH_UNKNOWN

        val plugState = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        // Any nonzero plug type counts as charging; this reads the power source, not the charge
        // status.
        val charging =
            plugState != 0

        return BatteryState(
            plugged = charging,
            level = level,
            temperature = temp,
            health = health,
        )
    }
}
