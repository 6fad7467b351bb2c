/*
 * Forwards app lifecycle and session changes to Unity as named messages, and exposes the current
 * session ids through two getters. One lifecycle component is built when the object is first used
 * and is shared by every method. LifecycleInit starts three collectors; no message is sent until
 * it runs, and each further call adds three more collectors. An error in a stream ends that
 * stream, and it is logged only when SessionLogger is enabled.
 */
package com.lorrafen.lifecycle.unity

import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import app.coroutines3.AppScopes
import java.util.logging.Level
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import app.lifecycle.LifecycleComponent
import app.lifecycle.LifecycleImpl
import logging.SessionLogger
import valrivik.SessionState

@UnityCallable
object LifecyclePlugin {

    @JvmField
    val lifecycle: LifecycleComponent = LifecycleImpl.factory.getInstance()

    @UnityCallable
    @JvmStatic
    fun GetCurrentSessionId(): Int = lifecycle.sessionTracker.session.id

    /**
     * Reads newSessionTracker, the same source that ELSessionNsStateChanged reports.
     */
    @UnityCallable
    @JvmStatic
    fun GetCurrentSessionNs(): Int = lifecycle.newSessionTracker.getSession().id

    @UnityCallable
    @JvmStatic
    fun LifecycleInit() {
        // The dispatcher on the right replaces any dispatcher in mainScope's context, so all three
        // collectors run on UnityDispatchers.single.
        val scope = AppScopes.mainScope + UnityDispatchers.single

        // 100 is the background state code
        lifecycle.fragmentTracker.observeState(false)
            .map { if (it == 100) "background" else "foreground" }
            .onEach { state ->
                UnityMessage("ELApplicationStateChanged")
                    .put("state", state)
                    .send()
            }.catch { error ->
                if (SessionLogger.isEnabled) {
                    // This catch sits after onEach, so it also catches failures from send, not
                    // only from the tracker.
                    SessionLogger.logger.log(Level.SEVERE, "Error received in stream ELApplicationStateChanged", error)
                }
            }
            .launchIn(scope)

        // The emitted state is ignored; the session is read again from sessionTracker at each
        // emission.
        lifecycle.sessionTracker.stateFlow
            .map { lifecycle.sessionTracker.session }
            .onEach { session ->
                // Session state codes: 101 started, 102 may stop, 103 merged, 104 stopped
                val state = when (session.state) {
                    // For example, a session in state 102 with id 7 sends id 7 and state
                    // "may_stop"; any code outside 101–104 sends "UNKNOWN".
                    101 -> "started"
                    102 -> "may_stop"
                    103 -> "merged"
                    104 -> "stopped"
                    else -> "UNKNOWN"
                }
                UnityMessage("ELSessionStateChanged")
                    .put("id", session.id)
                    .put("state", state)
                    .send()

            }
            .catch { error ->
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(Level.SEVERE, "Error received in stream ELSessionStateChanged", error)
                }
            }
            .launchIn(scope)

        lifecycle.newSessionTracker.getSessionFlow()
            .onEach { session ->
                val state = when (session.state) {
                    // This when is an expression with no else, so these four branches must cover
                    // every SessionState value or the code will not compile.
                    SessionState.STARTED -> "started"
                    SessionState.MERGED -> "merged"
                    SessionState.MAY_STOP -> "may_stop"
                    SessionState.STOPPED -> "stopped"
                }

                UnityMessage("ELSessionNsStateChanged")
                    .put("id", session.id)
                    .put("state", state)
                    .send()
            }
            .catch { error ->
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(Level.SEVERE, "Error received in stream ELSessionNsStateChanged", error)
                }
            }
            .launchIn(scope)
    }
}
