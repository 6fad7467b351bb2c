/*
 * Tracks a timed launch window and exposes it as a state flow. Each dispatch sets the state to
 * InsideWindow at once. It then launches a coroutine on the class's own scope that waits 3000 ms
 * for a cold launch or 1000 ms for a hot launch and then sets OutOfWindow. A newer dispatch swaps
 * in its own timer job and cancels the earlier one. Exceptions from launched coroutines reach a
 * handler that only logs them.
 */
package consent4

import consent3.ConsentModule
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class LaunchWindowFeature : CoroutineScope {

    /**
     * SupervisorJob keeps one failed timer from cancelling the scope or any later timers.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Default + LaunchExceptionHandler()

    sealed class LaunchEvent {
        data object ColdLaunch : LaunchEvent() {
            override fun toString() = "ColdLaunch"
        }

        data object HotLaunch : LaunchEvent() {
            override fun toString() = "HotLaunch"
        }
    }

    sealed class WindowState {
        data object Idle : WindowState() {
            override fun toString() = "Idle"
        }

        data object InsideWindow : WindowState() {
            override fun toString() = "InsideWindow"
        }

        data object OutOfWindow : WindowState() {
            override fun toString() = "OutOfWindow"
        }
    }

    private val mutableState = MutableStateFlow<WindowState>(WindowState.Idle)
    val state: MutableStateFlow<WindowState> = mutableState
    /**
     * Holds the most recent timer job; getAndSet gives each dispatch exactly one previous job to
     * cancel.
     */
    private val job = AtomicReference<Job?>(null)

    fun dispatch(event: LaunchEvent) {
        val logger = ConsentModule.instance
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, "[LaunchWindowFeature] dispatch($event).")
        }
        // Length of the launch window in milliseconds
        val millis = when (event) {
            LaunchEvent.ColdLaunch -> 3000L
            LaunchEvent.HotLaunch -> 1000L
        }

        // The state is set before the timer starts, so a repeat dispatch keeps it InsideWindow and
        // restarts the countdown. For example, a cold launch at 0 ms followed by a hot launch at
        // 500 ms closes the window at 1500 ms, not 3000 ms.
        mutableState.value = WindowState.InsideWindow

        val oldJob = job.getAndSet(launch {
            if (ConsentModule.instance.isEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[LaunchWindowFeature] open launch window($millis).")
            }
            delay(millis)
            if (ConsentModule.instance.isEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[LaunchWindowFeature] close launch window.")
            }
            mutableState.value = WindowState.OutOfWindow
        })
        // Cancelling the earlier timer drops its close if it is still waiting in delay.
        oldJob?.cancel()
    }

    /**
     * Logs the failure at SEVERE with its stack trace and does not rethrow.
     */
    private class LaunchExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = ConsentModule.instance
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.SEVERE, "[LaunchWindowFeature] exception=${exception.message}", exception)
            }
        }
    }
}
