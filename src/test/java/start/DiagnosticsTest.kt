package start

import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Diagnostics: a crash that the app's uncaught-exception handler sees is recorded, and the ads
 * plugin answers the time since it; with none recorded the ANR interval stays -1.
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
        assertEquals("-1", start.call("$ADS GetLastAnrTimeInterval").substringAfter("-> "))
    }

    companion object {
        private const val ADS = "com.lorrafen.ads.unity.AdsPlugin"
    }
}
