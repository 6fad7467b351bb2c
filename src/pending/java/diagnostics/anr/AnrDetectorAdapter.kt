/*
 * Guards a lazily created monitor so that it starts at most once until stopped, and never starts
 * while a debugger is attached or awaited. The started flag is flipped with compareAndSet, so only
 * the call that changes it starts or stops the delegate.
 */
package diagnostics.anr

import android.os.Debug
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import ads.logging.EasyAdsLogger

class AnrDetectorAdapter(
    killer: androidx.room.l_2,
) : Monitor {

    val delegate: Lazy<Any?> = lazy(com.renlarix.sdk.mraid.c_2(killer, 1))
    val started = AtomicBoolean(false)

    override fun start() {
        // Returns before touching the flag, so a later start without a debugger can still run.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            val logger = EasyAdsLogger.instance
            if (logger.enabled) {
                logger.logger.log(Level.CONFIG, "[AnrDetectorAdapter] Disabled in debug mode")
            }
            return
        }

        if (started.compareAndSet(false, true)) {
            (delegate.value as Monitor).start()
            val logger = EasyAdsLogger.instance
            if (logger.enabled) {
                logger.logger.log(Level.CONFIG, "[AnrDetectorAdapter]  Start")
            }
        }
    }

    override fun stop() {
        val logger = EasyAdsLogger.instance
        if (logger.enabled) {
            logger.logger.log(Level.CONFIG, "[AnrDetectorAdapter]  Stop")
        }
        if (started.compareAndSet(true, false)) {
            if (delegate.isInitialized()) {
                (delegate.value as Monitor).stop()
            }
        }
    }
}
