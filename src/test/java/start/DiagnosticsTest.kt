package start

import com.unity3d.player.UnityPlayer
import diagnostics.Diagnostics
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Diagnostics: a crash that the app's uncaught-exception handler sees, or an ANR its watchdog sees,
 * is recorded, and the ads plugin answers the time since it; -1 while none is recorded.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun aCrashTheHandlerSawGivesTheCrashInterval() {
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        assertTrue(start.call("$ADS GetLastCrashTimeInterval").endsWith("-> -1"))

        // a worker thread dies of an exception nothing catches
        val worker = Thread { throw IllegalStateException("worker failed") }
        worker.start()
        worker.join()

        val interval = start.call("$ADS GetLastCrashTimeInterval").substringAfter("-> ").toLong()
        assertTrue("$interval", interval in 0..60_000)
    }

    @Test
    fun aMainThreadStuckForFiveSecondsGivesTheAnrInterval() {
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        assertTrue(start.call("$ADS GetLastAnrTimeInterval").endsWith("-> -1"))

        // the main thread runs nothing while six seconds pass: the watchdog's heartbeat goes unanswered
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        repeat(200) { if (Diagnostics.getInstance().lastAnrTime == 0L) Thread.sleep(50) }

        val interval = start.call("$ADS GetLastAnrTimeInterval").substringAfter("-> ").toLong()
        assertTrue("$interval", interval in 0..60_000)
    }

    companion object {
        private const val ADS = "com.lorrafen.ads.unity.AdsPlugin"
    }
}
