/*
 * Holds back ad initialization on an app's first start until attribution data arrives, attribution
 * is ruled out, or a timeout passes. It does this by completing the shared adsReadyGate. The
 * constructor combines the attribution config flow with the adjust attribution flow and reacts to
 * each pair. Each reaction records timing, stores attribution values, reports an event, and
 * decides whether to open the gate. On first start it may instead hand over to
 * NewAttributionContinuation for a config change. The helper methods write the stored values into
 * two slots: first-saved (network, campaign, costAmount) and latest (newNetwork, newCampaign,
 * newCostAmount).
 */
package attribution2

import attribution.AttributionModule
import app.config.Config
import app.config.ConfigProvider2
import ad.attribution.AdAttributionReporter
import android.content.Context
import android.os.SystemClock
import app.lifecycle.LifecycleComponent
import app.lifecycle.LifecycleImpl
import adjust.attribution.AdjustAttributionCache
import app.attribution.config.AdAttributionConfig
import app.attribution.config.AdAttributionConfigMapper
import analytics2.Analytics
import analytics2.Modules
import adjust.AdjustAttributionData
import adjust.ConsentReset
import adjust.SdkInitializing
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import singleton.SingletonHolder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import app.scopes3.CoroutineScopes
import kotlinx.coroutines.CompletableDeferred

class AttributionManager(private val context: Context) {

    companion object {
        /**
         * Treats a null, infinite or NaN value as "no value", so two such values match, e.g. null
         * vs NaN gives true. Otherwise it compares with ==, so 1.0 vs null gives false.
         */
        private fun doubleValuesMatch(a: Double?, b: Double?): Boolean {
            if (!(a != null && !a.isInfinite() && !a.isNaN()) &&
                !(b != null && !b.isInfinite() && !b.isNaN())) {
                return true
            }

            return a == b
        }

        @JvmField
        val factory: Factory = Factory()
    }

    class Factory : SingletonHolder<AttributionManager, Context>(::AttributionManager)

    private val sdk: LifecycleComponent = LifecycleImpl.factory.getInstance()

    /**
     * Resolved on first use inside init, so Config.getInstance() is not called before construction
     * reaches the config flow.
     */
    internal val adjustLazy: Lazy<ConfigProvider2> = lazy { Config.getInstance() as ConfigProvider2 }

    private val dependencies: AttributionDependencies =
        AdDependencies.instance.getInstance(context) as AttributionDependencies

    /**
     * The same deferred held by dependencies, so completing it here is what other code awaiting
     * that gate observes; once completed it stays completed.
     */
    internal val adsReadyGate: CompletableDeferred<Unit> = dependencies.adsReadyGate

    private val attributionStorage: AdjustAttributionCache = dependencies.attributionStorage

    private val eventTracker: AdAttributionReporter =
        AdAttributionReporter(Analytics.FACTORY.getInstance())

    /**
     * At most one pending timeout coroutine; it is reset to null after it fires and is cancelled
     * when attribution data arrives.
     */
    private var timeoutJob: Job? = null

    /**
     * Assigned exactly once in init, before any flow collection starts.
     */
    private val firstStart: Boolean

    internal val configChangeRequested = AtomicBoolean(false)

    /**
     * Updated on every SdkInitializing emission, so timeouts are measured from the most recent
     * one.
     */
    private var adjustInitTime: Long? = null

    /**
     * Set only on the first AdjustAttributionData emission and never cleared.
     */
    private var adjustAttributionTime: Long? = null

    init {
        val modules = Modules.instance.getInstance(context)

        // A session id above 1 with no stored firstSession flag means earlier sessions ran without
        // this code recording them, so the run is treated as not a first start.
        val noInitSessions = sdk.sessionTracker.session.id > 1 &&
                !attributionStorage.firstSession.exists()

        if (AttributionModule.instance.enabled) {
            AttributionModule.instance.logger.log(Level.FINE,
                "Start. fromOldVersion: $noInitSessions, " +
                        "firstAdjustInitSession set: ${attributionStorage.firstAdjustInitSession.exists()}")
        }

        // Any earlier trace of attribution work (an old session, a recorded adjust init, or a
        // stored network) means ads need not wait, so the gate opens at once.
        if (noInitSessions || attributionStorage.firstAdjustInitSession.exists() ||
            attributionStorage.network.exists()) {

            if (AttributionModule.instance.enabled) {
                AttributionModule.instance.logger.log(Level.INFO,
                    "Allow init ads: not first start")
            }

            firstStart = false
            adsReadyGate.complete(Unit)
        } else {
            firstStart = true
        }

        if (firstStart) {
            // Marks firstSession only when the first session reaching state 101 has id 1; take(1)
            // stops collection after that session either way.
            sdk.sessionFlow
                .filter { it.state == 101 }
                .take(1)
                .onEach {
                    if (it.id == 1) {
                        if (AttributionModule.instance.enabled) {
                            AttributionModule.instance.logger.log(
                                Level.FINE, "session id==1 detected")
                        }
                        attributionStorage.firstSession.set(true)
                    }
                }
                .launchIn(CoroutineScopes.appScope)
        }

        // Side effects that run before the combine below sees each value: recording the session of
        // the first adjust emission and capturing the timing marks.
        val adjustHandled = modules.adjust.attribution
            .onEach { adjust ->
                if (!attributionStorage.firstAdjustInitSession.exists()) {
                    if (AttributionModule.instance.enabled) {
                        AttributionModule.instance.logger.log(
                            Level.FINE, "Adjust first init detected"
                        )
                    }
                    attributionStorage.firstAdjustInitSession.set(sdk.sessionTracker.session.id)
                }

                if (adjust == SdkInitializing) {
                    adjustInitTime = SystemClock.elapsedRealtime()
                } else if (adjust is AdjustAttributionData) {
                    if (adjustAttributionTime == null) {
                        adjustAttributionTime = SystemClock.elapsedRealtime()
                    }
                }
            }

        // If mapping fails, the catch emits the mapper's result for null, so combine still
        // receives a config and the gate logic is not stalled.
        val adAttributionConfig = adjustLazy.value.observeConfig(
            AdAttributionConfigMapper(), false
        ).catch {
            if (AttributionModule.instance.enabled) {
                AttributionModule.instance.logger.log(
                    Level.SEVERE,
                    "Error on config parsing. Apply default attribution config"
                )
            }

            emit(AdAttributionConfigMapper().map(null))
        }

        // combine emits again whenever either flow emits, so one adjust value can be handled
        // several times, once per new config; the checks on isCompleted, timeoutJob and
        // configChangeRequested keep those repeats from acting twice.
        combine(adAttributionConfig, adjustHandled) {
            c, a ->
            Pair(c, a)
        }.onEach {
            val config = it.first
            val adjust = it.second

            // On first start a revoked consent is reported as "failed" and the default source is
            // stored only if nothing is stored yet; ads are then allowed.
            if (adjust == ConsentReset) {
                if (firstStart) {
                    trackEvent("failed", default = true)
                    saveDefaultSource(config, rewrite = false)
                }

                if (AttributionModule.instance.enabled) {
                    AttributionModule.instance.logger.log(
                        Level.INFO, "Allow init ads: adjust consent revoked")
                }

                adsReadyGate.complete(Unit)
            } else if (adjust == SdkInitializing) {
                if (!config.isEnabled) {
                    if (AttributionModule.instance.enabled) {
                        AttributionModule.instance.logger.log(
                            Level.INFO, "Allow init ads: attribution disabled in config")
                    }

                    adsReadyGate.complete(Unit)
                } else if (!adsReadyGate.isCompleted && timeoutJob == null) {
                    // The wait is shortened by time already spent since init: with a 10000 ms
                    // timeout and init 3000 ms ago, the delay is 7000 ms; at 10000 ms or more
                    // handleTimeout runs directly.
                    val timeout = config.attributionTimeout.inWholeMilliseconds
                    val startTimeout = if (adjustInitTime != null) {
                        SystemClock.elapsedRealtime() - adjustInitTime!!
                    } else {
                        0L
                    }

                    if (AttributionModule.instance.enabled) {
                        AttributionModule.instance.logger.log(
                            Level.FINE, "startTimeout: ${timeout - startTimeout} ms")
                    }

                    if (startTimeout >= timeout) {
                        handleTimeout(config)
                    } else {
                        timeoutJob = CoroutineScopes.appScope.launch {
                            delay(timeout - startTimeout)

                            handleTimeout(config)

                            timeoutJob = null
                        }
                    }
                }
            } else if (adjust is AdjustAttributionData) {
                if (AttributionModule.instance.enabled) {
                    AttributionModule.instance.logger.log(
                        Level.FINE, "New attribution received")
                }

                // A pending timeout is dropped because real data has arrived; handleTimeout still
                // no-ops if the gate was opened meanwhile.
                timeoutJob?.cancel()
                val attributionTime = if (adjustInitTime != null) {
                    SystemClock.elapsedRealtime() - adjustInitTime!!
                } else {
                    null
                }

                // The first-start decision is taken only once: a pending config change, a disabled
                // config or an opened gate sends later data to the update path below.
                if (firstStart && !adsReadyGate.isCompleted && config.isEnabled &&
                    !configChangeRequested.get()) {
                    val timeout = config.attributionTimeout.inWholeMilliseconds

                    // Data that arrived later than the timeout after init is handled as a timeout,
                    // which stores the default source. The real values then go to the latest slot
                    // through updateIfChanged.
                    if (adjustInitTime != null && adjustAttributionTime != null &&
                        adjustAttributionTime!! - adjustInitTime!! >= timeout) {
                        handleTimeout(config)
                        updateIfChanged(adjust)
                    } else {
                        saveFirstAttribution(adjust)
                        trackEvent("success", attributionTime, default = true)

                        // Network names are lowercased before lookup, so "Organic" matches an
                        // entry "organic"; the config lists are expected in lowercase.
                        val byExclusion = config.exclusions.contains(
                            adjust.network.lowercase()
                        )

                        if (byExclusion || (config.byNetwork.contains(
                                adjust.network.lowercase()) &&
                                    (config.campaign == null || adjust.campaign
                                        .equals(config.campaign, ignoreCase = true)))) {
                            // For an excluded network the first-saved slot is overwritten with the
                            // default source, while the real values are kept in the latest slot.
                            if (byExclusion) {
                                saveDefaultSource(config, rewrite = true)
                                trackEvent("exclude", default = true)
                                saveAttribution(adjust)
                            }

                            if (AttributionModule.instance.enabled) {
                                AttributionModule.instance.logger.log(
                                    Level.INFO,
                                    "Allow init ads: attribution parameters didn't change. by_excl: $byExclusion"
                                )
                            }

                            adsReadyGate.complete(Unit)
                        } else {
                            if (AttributionModule.instance.enabled) {
                                AttributionModule.instance.logger.log(
                                    Level.CONFIG,
                                    "Attribution on first start: data has changed. Request new config"
                                )
                            }

                            // Set before launching so later emissions skip the first-start path
                            // and do not open the gate while the continuation runs.
                            configChangeRequested.set(true)

                            CoroutineScopes.ioScope.launch(
                                block = NewAttributionContinuation(this@AttributionManager, config, adjust)
                            )
                        }
                    }
                } else {
                    // Opens the gate unless a config change is pending under an enabled config;
                    // that case leaves the gate to the continuation.
                    if (!adsReadyGate.isCompleted && (!configChangeRequested.get() || !config.isEnabled)) {
                        if (AttributionModule.instance.enabled) {
                            AttributionModule.instance.logger.log(
                                Level.INFO, "Allow init ads: ensure ads start"
                            )
                        }

                        adsReadyGate.complete(Unit)
                    }

                    // With no stored network this data becomes the first-saved values; otherwise
                    // it is compared against what is stored.
                    if (!attributionStorage.network.exists()) {
                        saveFirstAttribution(adjust)
                        trackEvent("success", attributionTime, default = true)

                        if (AttributionModule.instance.enabled) {
                            AttributionModule.instance.logger.log(
                                Level.FINE,
                                "save first attribution data: migration from old version or disabled in config"
                            )
                        }
                    } else {
                        updateIfChanged(adjust)
                    }
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
        }.launchIn(CoroutineScopes.appScope)
    }

    /**
     * Runs only while the gate is still closed, so a late timer or a late attribution after the
     * gate opened reports nothing. It reports "tmax" with whatever first-saved values exist after
     * filling in the default.
     */
    internal fun handleTimeout(config: AdAttributionConfig) {
        if (!adsReadyGate.isCompleted) {
            trackEvent("tmax", default = true)
            saveDefaultSource(config, rewrite = false)

            if (AttributionModule.instance.enabled) {
                AttributionModule.instance.logger.log(
                    Level.INFO,
                    "Allow init ads: attribution timeout ${config.attributionTimeout.inWholeSeconds} sec"
                )
            }

            adsReadyGate.complete(Unit)
        }
    }

    private fun updateIfChanged(data: AdjustAttributionData) {
        // Compares against the latest slot when it exists, otherwise against the first-saved slot.
        // Strings compare ignoring case and costs use doubleValuesMatch, so a change in any one of
        // the three fields counts.
        val defaultAttrChanged = if (attributionStorage.newNetwork.exists()) {
            !(data.network.equals(attributionStorage.newNetwork.get(), true) &&
                    data.campaign.equals(attributionStorage.newCampaign.get(), true) &&
                    doubleValuesMatch(data.costAmount, attributionStorage.newCostAmount.get()))
        } else {
            !(data.network.equals(attributionStorage.network.get(), true) &&
                    data.campaign.equals(attributionStorage.campaign.get(), true) &&
                    doubleValuesMatch(data.costAmount, attributionStorage.costAmount.get()))
        }

        if (defaultAttrChanged) {
            if (AttributionModule.instance.enabled) {
                AttributionModule.instance.logger.log(Level.FINE,
                    "update attribution data"
                )
            }

            saveAttribution(data)

            // Reported with default = false, so the event carries the just-saved latest values.
            trackEvent("change")
        } else {
            if (AttributionModule.instance.enabled) {
                AttributionModule.instance.logger.log(Level.FINE,
                    "attribution data not changed"
                )
            }
        }
    }

    /**
     * Write-once: later calls leave the first-saved values untouched.
     */
    private fun saveFirstAttribution(data: AdjustAttributionData) {
        if (!attributionStorage.network.exists()) {
            attributionStorage.network.set(data.network)
            attributionStorage.campaign.set(data.campaign)
            attributionStorage.costAmount.set(data.costAmount)
        }
    }

    /**
     * Fills the first-saved slot with a fixed network name and the config's campaign and cost.
     * With rewrite false it only fills an empty slot; with true it replaces existing values.
     */
    internal fun saveDefaultSource(config: AdAttributionConfig, rewrite: Boolean) {
        if (!attributionStorage.network.exists() || rewrite) {
            attributionStorage.network.set("applovin")
            attributionStorage.campaign.set(config.campaign)
            attributionStorage.costAmount.set(config.costAmount)
        }
    }

    /**
     * The default flag selects the slot: true reports the first-saved values, false reports the
     * latest values; attributionTime is null unless an elapsed time since init is known.
     */
    internal fun trackEvent(event: String, attributionTime: Long? = null,
                           default: Boolean = false) {
        if (default) {
            eventTracker.reportAdAttribution(
                attributionStorage.network.get(), attributionStorage.campaign.get(),
                attributionStorage.costAmount.get(),
                event,
                attributionTime
            )
        } else {
            eventTracker.reportAdAttribution(
                attributionStorage.newNetwork.get(), attributionStorage.newCampaign.get(),
                attributionStorage.newCostAmount.get(),
                event, attributionTime
            )
        }
    }

    /**
     * Always overwrites the latest slot and leaves the first-saved values as they are.
     */
    internal fun saveAttribution(data: AdjustAttributionData) {
        attributionStorage.newNetwork.set(data.network)
        attributionStorage.newCampaign.set(data.campaign)
        attributionStorage.newCostAmount.set(data.costAmount)
    }
}
