/*
 * Watches the session tracker's state flow and, on each session start, loads an auto-config and
 * writes its group values into the A/B test store. The init block builds this pipeline and
 * launches it in the app scope as soon as the class is constructed. It passes distribute the
 * store's current groups and the time spent since the start was seen. Distribution waits out the
 * rest of the config's timeout, then saves values only for groups without an override.
 */
package abtest.autodistributor

import abtest.config.AutoConfig
import abtest.config.ConfigRepository
import abtest.flow.AbTestStore
import abtest.log.AbTestLog
import app.coroutines.AppScopes
import app.network.ConnectionManager
import app.time.ClockProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tk.SessionTracker
import java.util.concurrent.TimeUnit
import java.util.logging.Level

internal class AutoDistributor(
    sessionTracker: SessionTracker,
    private val store: AbTestStore,
    private val repository: ConfigRepository,
    private val clock: ClockProvider,
    private val connectionManager: ConnectionManager
) {
    init {
        // Shared with the onEach lambda and reset at each session start, so elapsed covers config
        // loading and the store read.
        var startTime = 0L
        // Because of distinctUntilChanged, a repeated state counts only once until the state
        // changes, so each session start runs at most once.
        val stage0 = sessionTracker.stateFlow
            .distinctUntilChanged()
            // 101 is the session state that marks a session start
            .filter { it == 101 }
            .onEach { state ->
                if (AbTestLog.isEnabled) {
                    AbTestLog.logger.log(Level.FINE, "[AbAutoDistributor] Session start detected, load auto-config")
                }
                startTime = System.currentTimeMillis()
                val config = repository.loadAutoConfig()
                // A null config and a config with no groups are handled alike: nothing is
                // distributed for this start.
                if (config == null || config.groups.isEmpty()) {
                    if (AbTestLog.isEnabled) {
                        AbTestLog.logger.log(Level.CONFIG, "[AbAutoDistributor] auto-config has no groups, skipped")
                    }
                    return@onEach
                }
                if (AbTestLog.isEnabled) {
                    AbTestLog.logger.log(Level.CONFIG, "[AbAutoDistributor] process with config: $state")
                }
                val currentGroups = store.observeGroups().first()
                val elapsed = System.currentTimeMillis() - startTime
                distribute(currentGroups, config, elapsed)
            }
        // Errors from loading or distributing are logged here; once catch handles one, the flow
        // completes and later session starts are not processed.
        val stage1 = stage0
            .catch { error ->
                if (AbTestLog.isEnabled) {
                    AbTestLog.logger.log(Level.WARNING, "[AbAutoDistributor] error on config loading", error)
                }
            }
        stage1.launchIn(AppScopes.scope)
    }

    private suspend fun distribute(currentGroups: Map<String, String>, config: AutoConfig, elapsed: Long) {
        // Skips when every config key already has an entry in the current groups; extra groups in
        // the store do not matter.
        if (currentGroups.keys.containsAll(config.groups.keys)) {
            if (AbTestLog.isEnabled) {
                AbTestLog.logger.log(Level.CONFIG, "[AbAutoDistributor] already distributed, skipped")
            }
            return
        }
        // Example: a 5-second timeout with 1200 ms elapsed leaves 3800 ms to wait; an elapsed time
        // of 5000 ms or more leaves zero or less.
        var remains = TimeUnit.SECONDS.toMillis(config.timeoutSeconds) - elapsed
        // With no network or no time left, only a log line is written and the wait is skipped;
        // distribution below still runs in every branch.
        when {
            !connectionManager.isNetworkAvailable() -> if (AbTestLog.isEnabled) {
                AbTestLog.logger.log(Level.CONFIG, "[AbAutoDistributor] no connection")
            }
            remains <= 0L -> if (AbTestLog.isEnabled) {
                AbTestLog.logger.log(Level.CONFIG, "[AbAutoDistributor] time expired")
            }
            else -> {
                if (AbTestLog.isEnabled) {
                    AbTestLog.logger.log(Level.CONFIG, "[AbAutoDistributor] wait: ${remains}ms")
                }
                delay(remains)
            }
        }
        // only groups that have no value yet are distributed
        val distrib = config.groups
            .filter { store.getOverride(it.key).isNullOrEmpty() }
        if (AbTestLog.isEnabled) {
            AbTestLog.logger.log(Level.INFO, "[AbAutoDistributor] distribute all: $distrib")
        }
        distrib.forEach { (key, value) ->
            store.saveValue(key, value)
        }
    }
}
