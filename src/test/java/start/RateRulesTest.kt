package start

import app.rate.RateManager
import app.rate2.RateConfig
import com.lorrafen.rate.ui.RateActivity
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

private const val PLUGIN = "com.lorrafen.rate.unity.RateDialogPlugin"

/** When the rate dialog may show: from the config's start, then each interval, once a session, until rated or the limit. */
@RunWith(RobolectricTestRunner::class)
class RateRulesTest {
    private val start = GameStart()
    private val config = RateConfig.DEFAULT.copy(isEnabled = true, title = "Rate us", okText = "Rate", cancelText = "Later")

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun showsFromStartEachIntervalOnceASessionUntilTheLimitOrRated() {
        start.launchGame()
        val rate = RateManager.getInstance()
        val storage = rate.storage
        rate.config = config.copy(start = 2, interval = 2, limit = 2)
        assertEquals(listOf(false, true), List(2) { show() })
        start.tap("android:id/button2")
        // the next at the interval is in the same session
        assertEquals(listOf(false, false), List(2) { show() })
        newSession()
        assertEquals(listOf(false, true), List(2) { show() })
        start.tap("android:id/button2")
        // the limit of two showings is reached: requests are no longer counted
        newSession()
        assertEquals(listOf(false, false), List(2) { show() })
        assertEquals(6, storage.getRateCount())

        // rated: not asked again; the delayed form opens the screen after its delay
        storage.prefs.edit().clear().commit()
        rate.config = config.copy(start = 1, interval = 1, limit = 5)
        assertEquals("call RateDialogPlugin.RateDialogShow [\"{\\\"show_delay_ms\\\":50}\"] -> true",
            start.call("""$PLUGIN RateDialogShow ["{\"show_delay_ms\":50}"]"""))
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        start.settle()
        start.follow()
        assertTrue(start.activity is RateActivity)
        start.tap("android:id/button1")
        newSession()
        assertEquals(listOf(false, false), List(2) { show() })
    }

    /** One request of the game; true when the rate screen opened. */
    private fun show(): Boolean {
        val shown = start.call("$PLUGIN RateDialogShow").endsWith("true")
        start.settle()
        start.follow()
        assertEquals(shown, start.activity is RateActivity)
        return shown
    }

    /** The last showing was in an earlier session. */
    private fun newSession() {
        val storage = RateManager.getInstance().storage
        storage.prefs.edit().putInt("last_dialog_impression", storage.currentSession - 1).commit()
    }
}
