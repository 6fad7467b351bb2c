/*
 * Bridges the rate dialog module to Unity. RateInit subscribes to the module's integer event
 * stream, maps each code to a state name and sends it to Unity as ERDialogStateChanged. Both
 * RateDialogShow overloads apply the same gate: the module must be enabled in config, and
 * rate_is_disabled must be unset or false. Any request that passes this gate increments the stored
 * rate_count before canShow decides. The no-argument form shows the dialog at once and returns its
 * result, while the params form schedules it after an optional delay.
 */
package com.lorrafen.rate.unity

import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import java.util.logging.Level
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.rate.DialogDelayCoroutine
import app.rate.RateManager
import ratelog.RateLogger
import ratescope.RateScope
import scopes.AppScopes
import kotlin.jvm.JvmOverloads

@UnityCallable
object RateDialogPlugin {
    @JvmField
    val rateModule = RateManager.getInstance()

    @UnityCallable
    @JvmStatic
    fun RateInit() {
        // launchIn starts a new collector on each call, so calling RateInit twice would send every
        // event twice. Adding UnityDispatchers.single to the main scope replaces that scope's
        // dispatcher, so collection runs on UnityDispatchers.single.
        rateModule.events
            .map { event ->
                // Dialog state codes emitted by the rate module
                when (event) {
                    1 -> "shown"
                    2 -> "closed"
                    3 -> "rated"
                    // Any code outside 1 to 4 is sent as UNKNOWN rather than dropped.
                    4 -> "canceled"
                    else -> "UNKNOWN"
                }
            }
            .onEach { state ->
                UnityMessage("ERDialogStateChanged")
                    .put("state", state)
                    .send()
            }
            .catch { error ->
                val log = RateLogger.log
                // catch only sees errors from the upstream map and onEach. After it runs, the flow
                // completes and no further state changes reach Unity.
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error received in stream ERDialogStateChanged", error)
                }
            }
            .launchIn(AppScopes.mainScope + UnityDispatchers.single)
    }

    @UnityCallable
    @JvmStatic
    fun RateDialogShow(): Boolean {
        val rate = rateModule
        // Stays false on every refusal path, so only showDialog's result can make it true.
        var shown = false
        if (!rate.config.isEnabled) {
            val log = RateLogger.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "Unable to create rate dialog: disabled in config")
            }
        } else {
            val storage = rate.storage
            // Defaults to false, so a fresh install with no stored value passes this check.
            if (storage.prefs.getBoolean("rate_is_disabled", false)) {
                val log = RateLogger.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Unable to create rate dialog: functionality completed")
                }
            } else {
                // Every show request is counted before deciding whether the dialog may appear
                val rateCount = storage.getRateCount() + 1
                // apply writes to disk asynchronously, but the in-memory prefs update immediately.
                // Reads of rate_count from the same prefs therefore already see the new value.
                // Example: a stored 2 becomes 3 before canShow is asked.
                val editor = storage.prefs.edit()
                editor.putInt("rate_count", rateCount)
                editor.apply()
                // The increment above has already happened, so requests that canShow refuses still
                // count.
                if (!storage.canShow(rate.config)) {
                    val log = RateLogger.log
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "Rate dialog was skipped, rateCount = ${storage.getRateCount()}")
                    }
                } else {
                    shown = rate.showDialog()
                }
            }
        }
        return shown
    }

    /**
     * Uses the same enabled, disabled-flag and counting gate as the no-argument overload. The
     * difference is that on success the dialog is scheduled after a delay rather than shown
     * synchronously.
     */
    @JvmOverloads
    @UnityCallable
    @JvmStatic
    fun RateDialogShow(params: String?): Boolean {
        val config = UnityParams.parse(params, "couldn't parse rate params")

        // A missing show_delay_ms means no delay. For example, a show_delay_ms of 1500 gives
        // 1500L.
        val delay =
            if (config.has("show_delay_ms")) {
                config.getInt("show_delay_ms").toLong()
            } else {
                0L
            }

        val rate = rateModule
        var shown = false
        if (!rate.config.isEnabled) {
            val log = RateLogger.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "Unable to create rate dialog: disabled in config")
            }
        } else {
            val storage = rate.storage
            if (storage.prefs.getBoolean("rate_is_disabled", false)) {
                val log = RateLogger.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Unable to create rate dialog: functionality completed")
                }
            } else {
                // Every show request is counted before deciding whether the dialog may appear
                val rateCount = storage.getRateCount() + 1
                val editor = storage.prefs.edit()
                editor.putInt("rate_count", rateCount)
                editor.apply()
                if (!storage.canShow(rate.config)) {
                    val log = RateLogger.log
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "Rate dialog was skipped, rateCount = ${storage.getRateCount()}")
                    }
                } else {
                    // DialogDelayCoroutine is passed as the coroutine block, so it runs on
                    // RateScope.scope after this call has already returned.
                    RateScope.scope.launch(block = DialogDelayCoroutine(delay, rate, null))
                    // true here means the dialog was scheduled, not that it appeared. The delayed
                    // coroutine's outcome is not reported back through this return value.
                    shown = true
                }
            }
        }
        return shown
    }
}
