/*
 * Checks the block screen that the start shows once the app is stopped. Before each test, the
 * stop-app setting is saved as on and the stop-app branch is run to completion. One test launches
 * the app, expects StopAppActivity holding one BlockAppFragment, and taps close. The other builds
 * the game screen and the block screen directly and checks that only the game screen finishes and
 * hands over to StopAppActivity.
 */
package start

import app.consent.block.BlockAppFragment
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import stopapp.StopAppActivity
import stopapp.StopAppConfig
import stopapp.StopAppSettings
import stopapp.awaitStopApp

/**
 * Stop-app: with the app's stop-app setting on, the start's stop-app branch puts every screen
 * behind the block screen.
 */
@RunWith(RobolectricTestRunner::class)
class StopAppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = GameStart()

    /** The start's stop-app branch, as Modules runs it when the setting is on. */
    @Before
    fun stopTheApp() {
        StopAppSettings(app).setConfig(StopAppConfig(stopApp = true, clearData = false))
        // runBlocking waits for the suspend call to finish, so the stopped state is in place
        // before any test launches.
        runBlocking { awaitStopApp(app) }
    }

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theStoppedAppShowsTheBlockScreenWhoseCloseEndsTheTask() {
        start.launch()
        assertTrue(start.output.contains("opened stopapp.StopAppActivity"))
        val screen = start.activity as StopAppActivity
        // single() fails if the screen holds no fragment or more than one.
        assertTrue(screen.supportFragmentManager.fragments.single() is BlockAppFragment)
        start.tap("close_button")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun everyScreenButTheBlockScreenIsFinished() {
        val game = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val block = Robolectric.buildActivity(StopAppActivity::class.java).setup().get()
        // Runs the work posted on the main looper, so the stop check on each screen has happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(game.isFinishing)
        // The intent the game screen started must name StopAppActivity. The `!!` fails the test if
        // it has no component.
        assertTrue(shadowOf(game).nextStartedActivity.component!!.className == StopAppActivity::class.java.name)
        assertFalse(block.isFinishing)
    }
}
