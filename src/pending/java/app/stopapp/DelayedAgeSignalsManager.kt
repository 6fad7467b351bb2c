/*
 * Test AgeSignalsManager singleton. When delayMillis is zero or less, it delegates to a lazily
 * created FakeAgeSignalsManager. When the delay is positive, it returns a task that the main
 * looper completes after that delay. The delayed task fails with lastException if that is set, and
 * otherwise succeeds with lastResult. Both values are read when the delay expires, not when the
 * request is made.
 */
package app.stopapp

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An [AgeSignalsManager] that allows to test a delayed result.
 */
object DelayedAgeSignalsManager : AgeSignalsManager {

    val fakeManager by lazy { FakeAgeSignalsManager() }
    val initialized = AtomicBoolean(false)

    // region Testing

    var delayMillis: Long = 0
    var lastResult: AgeSignalsResult? = null
    var lastException: AgeSignalsException? = null

    // endregion

    override fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult> {
        // Example: delayMillis = 500 returns a pending task that is completed about 500 ms later
        // on the main thread.
        return if (delayMillis > 0) {
            val source = TaskCompletionSource<AgeSignalsResult>()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val exception = lastException
                    if (exception != null) {
                        source.setException(exception)
                    } else {
                        source.setResult(lastResult)
                    }
                },
                delayMillis
            )
            source.task
        } else fakeManager.checkAgeSignals(request)
    }

}
