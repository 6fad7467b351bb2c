/*
 * Asks for a fresh config once the ML request has succeeded, and reports the outcome through the
 * delay reporter. updateConfig runs on the IO dispatcher, sets isUpdating, records an
 * "ad_ml_config_requested" event and then calls fetchConfig. A false result clears the flag and
 * reports STATE_SAME. Any thrown failure clears the flag and reports ERR_CONFIG. updateInterDelay
 * calls it only on a Success result.
 */
package ads.interstitial.ml

import analytics2.Initializable
import android.content.Context
import app.ads.types.InterstitialAdType
import app.config.ConfigProvider2
import app.interstitial2.InterstitialDelayReporter
import app.interstitial2.MlStatus
import ads.web.OkHttpClientHolder
import com.lorrafen.analytics.event.Event
import identification.Identification
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MlControllerImpl(
    val context: Context,
    val configSource: ConfigProvider2,
    val identifiers: Identification,
    val eventStore: Initializable,
    val requestSender: OkHttpClientHolder,
    val externalIds: ExternalIdsParams,
    val deviceParams: DeviceParams,
    val statusReporter: InterstitialDelayReporter
) {

    /**
     * Set at the start of each update. It is cleared on a false fetch result or on a failure;
     * after a true result it stays set here.
     */
    val isUpdating = AtomicBoolean(false)

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun updateConfig() = withContext(Dispatchers.IO) {
        // Logging goes through the EASY_INTER scope, which supplies isEnabled and logger.
        with(InterstitialAdType.EASY_INTER) {
            if (isEnabled) logger.log(Level.CONFIG, "[ML] ML request success. Request config...")
        }
        runCatching {
            with(InterstitialAdType.EASY_INTER) {
                isUpdating.set(true)
                val event = Event.Builder("ad_ml_config_requested", false)
                // The builder is handed to the event factory, and the built event is tracked on
                // its own.
                statusReporter.eventFactory.logEvent(event, null)
                statusReporter.analytics.track(event.build())
                // false when the fetched config did not change
                val upToDate = configSource.fetchConfig()
                if (!upToDate) {
                    isUpdating.set(false)
                    statusReporter.reportDelay(MlStatus.STATE_SAME, null, null)
                    if (isEnabled) logger.log(Level.CONFIG, "[ML] Config is up-to-date")
                }
            }
        }.onFailure { trace ->
            isUpdating.set(false)
            // Exceptions from the event calls or from fetchConfig all end here, so each of them is
            // reported as ERR_CONFIG.
            statusReporter.reportDelay(MlStatus.ERR_CONFIG, null, null)
            with(InterstitialAdType.EASY_INTER) {
                if (isEnabled) logger.log(Level.WARNING, "[ML] Config update failed: ${trace.message}")
            }
        }
    }
}
