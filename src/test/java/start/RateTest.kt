/*
 * Runs the rate flow end to end: after UnityInit and RateInit, RateDialogShow opens RateActivity
 * with an AlertDialog, and tapping its positive button sends the rated and closed states, opens
 * the store and returns to the game. The output lines after the show call are compared in order.
 * An analytics listener then collects the rate events, and the two RateUsHelper calls launch the
 * Play review on the game activity and open the store page. The region server answers "other"
 * before the class.
 */
package start

import android.app.AlertDialog
import com.google.android.play.core.review.ReviewManager
import analytics.AnalyticsModulesApi
import analytics2.Analytics
import analytics2.EventTracker
import com.lorrafen.analytics.event.Event
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Each call starts with the plugin class name, then the method and its JSON arguments.
 */
private const val PLUGIN = "com.lorrafen.rate.unity.RateDialogPlugin"
private const val HELPER = "com.lorrafen.unity.RateUsHelper"

/** Rate: the game asks for the rate screen, the user rates, the store opens; the Play review and store page. */
@RunWith(RobolectricTestRunner::class)
class RateTest {
    private val start = GameStart()

    @After
    fun reset() {
        // UnityPlayer.receiver is static and is cleared after each test.
        UnityPlayer.receiver = null
    }

    @Test
    fun theRateScreenOpensAndRatingOpensTheStore() {
        start.goOnline()
        start.launchGame()
        // Kept to compare against the review launch and the return after rating.
        val game = start.activity
        // The expected store line, a market URI with the game's package name, is checked twice
        // below.
        val store = "intent android.intent.action.VIEW market://details?id=${game.packageName}"
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        start.call("$PLUGIN RateInit")
        // The returned line ends with the method's result, here true.
        assertEquals("call RateDialogPlugin.RateDialogShow -> true", start.call("$PLUGIN RateDialogShow"))
        start.settle()
        start.follow()
        assertTrue(start.activity is RateActivity)
        // The androidx dialog's getButton takes the same DialogInterface constant as the framework
        // one.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Yes, Rate it!", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)

        // button1 is the positive button's id.
        start.tap("android:id/button1")
        start.settle()
        assertTrue(start.activity is TemplateActivity)
        // dropWhile keeps output from the show call onward; drop(1) below removes that call line,
        // so the list starts with its first effect.
        val rated = start.output.dropWhile { !it.startsWith("call RateDialogPlugin.RateDialogShow") }
        assertEquals(
            listOf(
                "message to Unity: ERDialogStateChanged {\"state\":\"shown\"}",
                "opened com.lorrafen.rate.ui.RateActivity",
                "tap android:id/button1",
                "message to Unity: ERDialogStateChanged {\"state\":\"rated\"}",
                "message to Unity: ERDialogStateChanged {\"state\":\"closed\"}",
                store,
                "back to com.lorrafen.template.TemplateActivity"
            ),
            rated.drop(1)
        )
        // what the rate module sent to analytics
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        (Analytics.FACTORY.getInstance() as AnalyticsModulesApi).registerEventListener(object : EventTracker {
            // The list tolerates being appended from another thread while the test reads it.
            override fun track(event: Event) {
                events += event.name
            }
        })
        // Settles at most 50 times, stopping once the last expected event arrives.
        repeat(50) { if (!events.contains("rate_popup_shown_rate")) start.settle() }
        // Only rate_ events are compared, so other analytics events do not disturb the order
        // check.
        assertEquals(listOf("rate_popup_shown", "rate_popup_shown_rate"), events.filter { it.startsWith("rate_") })

        start.call("$HELPER ShowRateUsDialog")
        // The review launch is recorded with its activity; exactly the game activity is expected.
        assertEquals(listOf(game), ReviewManager.launched)
        start.call("""$HELPER OpenAppInPlayStore ["${game.packageName}"]""")
        start.follow()
        // Opening the store page must be the last output line.
        assertEquals(store, start.output.last())
    }

    companion object {
        private lateinit var regionServer: RegionServer

        /** Before the Application starts: its consent module asks for the region at once. */
        @BeforeClass
        @JvmStatic
        fun startRegionServer() {
            // Started before the class, so the region answer is available when the application
            // starts.
            regionServer = RegionServer("other")
        }

        @AfterClass
        @JvmStatic
        fun stopRegionServer() = regionServer.close()
    }
}
