package app.ads.config2

import ads.logging.AdsLog
import app.ads.banner2.BannerConfigLogger
import app.config.ConfigProvider
import app.coroutines3.AppScopes
import app.interstitial.config.InterstitialConfigLogger
import java.util.logging.Level
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ads.mediation.AdConfigMapper
import ads.rewarded.config.RewardedConfigLogger

/**
 * Manages the fetching, parsing, and distribution of ads configurations.
 * Listeners are notified of each new config.
 */
class AdsConfigManagerImpl(
    configProvider: ConfigProvider,
) : Flow<AdsConfig> {

    /**
     * The latest config is replayed, so a collector that subscribes after an emission (the ads
     * bootstrap, made from an earlier one) still receives it. While collectors are subscribed,
     * emit suspends until each has taken the value.
     */
    private val configFlow = MutableSharedFlow<AdsConfig>(replay = 1)

    /** Whether a config has passed through configFlow; configFlow itself keeps none to ask. */
    @Volatile
    private var hasConfig = false

    private val listeners: Set<ConfigListener> = setOf(
        BannerConfigLogger(),
        InterstitialConfigLogger(),
        RewardedConfigLogger(),
    )

    /**
     * Listeners are launched before the fetch pipeline because configFlow keeps nothing for late
     * subscribers.
     */
    init {
        val mapper = AdConfigMapper()

        // Pass each new config to the listeners.
        this.onEach { config ->
            listeners.forEach { listener ->
                listener.apply(config)
            }
        }.launchIn(AppScopes.mainScope)

        // Fetch the config and propagate it via flow.
        configProvider
            .observeConfig(mapper, false)
            .catch { error ->
                val log = AdsLog
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "$TAG Error on config parsing: ${error.message}")
                }
                // If there is no existing config, create one by mapping null
                if (!hasConfig) {
                    emit(AdConfigMapper().map(null))
                }
            }
            .onEach {
                hasConfig = true
                configFlow.emit(it)
            }
            .launchIn(AppScopes.mainScope)

        // Log the duration of retrieving the initial config.
        AppScopes.mainScope.launch {
            // Measures the time from this launch until the first config passes through configFlow.
            // first() stops collecting after that single value.
            val elapsed = measureTimeMillis {
                configFlow.first()
            }
            val log = AdsLog
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$TAG Initial config retrieved: $elapsed ms")
            }
        }
    }

    /**
     * Each collector gets its own distinctUntilChanged state, so a refetched config equal to the
     * last one is not delivered again. The listeners in init collect through this same path, so
     * they are not re-notified for equal configs.
     */
    override suspend fun collect(collector: FlowCollector<AdsConfig>) {
        configFlow.asSharedFlow().distinctUntilChanged().collect(collector)
    }

    companion object {
        private inline val TAG get() = "[ConfigManager]"
    }
}
