/*
 * Sends the game's calls to UnityUtils on the launched game screen and checks their effects. The
 * effects checked are the window's bars and flags, shared preferences, the history database, the
 * screen tracker and Crashlytics. Most calls go through run, which calls and then settles, so work
 * posted to the main thread finishes before an assertion reads its result. Each test launches the
 * game first and clears UnityPlayer.receiver afterwards. History extraction loads in the
 * background, so its test settles repeatedly instead of once.
 */
package start

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.platform.analytics.ScreenTracker

private const val UTILS = "com.lorrafen.unity.UnityUtils"

/** The game's calls to UnityUtils on the game screen, through the start. */
@RunWith(RobolectricTestRunner::class)
class UnityUtilsTest {
    private val start = GameStart()
    private val window get() = start.activity.window

    @Before
    fun launch() {
        start.launchGame()
    }

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun barsColoursAndDevice() {
        // The colour is captured before any change, so SetStatusBarDefaultColor can be checked
        // against it.
        val defaultColor = window.statusBarColor
        // The argument array holds one RGB array, read as Color.rgb(10, 20, 30).
        run("$UTILS SetStatusBarColor [[10,20,30]]")
        assertEquals(Color.rgb(10, 20, 30), window.statusBarColor)
        run("$UTILS SetStatusBarDefaultColor")
        assertEquals(defaultColor, window.statusBarColor)
        run("$UTILS SetNavBarColor [[1,2,3]]")
        assertEquals(Color.rgb(1, 2, 3), window.navigationBarColor)

        val density = start.activity.resources.displayMetrics.density
        assertEquals("call UnityUtils.GetDensity -> $density", start.call("$UTILS GetDensity"))
        // The pixel height is parsed from the text after "-> ". The expected density-based value
        // truncates the quotient: for example, 50 / 1.5 = 33.3 gives 33.
        val height = start.call("$UTILS GetStatusBarHeight").substringAfter("-> ").toInt()
        assertEquals("call UnityUtils.GetStatusBarHeightBasedOnDensity -> ${(height / density).toInt()}",
            start.call("$UTILS GetStatusBarHeightBasedOnDensity"))
        assertEquals("call UnityUtils.HasVibrator -> true", start.call("$UTILS HasVibrator"))
        // The locale is compared in Locale.toString form, such as en_US.
        assertEquals("call UnityUtils.GetLocale -> ${java.util.Locale.getDefault()}", start.call("$UTILS GetLocale"))
    }

    @Test
    fun themeInSharedPrefsPicksStatusBarIcons() {
        // theme_id "0" must give light status bar icons, and "1" must give dark ones.
        // UpdateStatusBarColor reads the stored value.
        run("""$UTILS SetSharedPrefString ["theme_id", "0"]""")
        assertEquals("""call UnityUtils.GetSharedPrefString ["theme_id"] -> 0""", start.call("""$UTILS GetSharedPrefString ["theme_id"]"""))
        run("$UTILS UpdateStatusBarColor")
        assertTrue(lightStatusBar())
        run("""$UTILS SetSharedPrefString ["theme_id", "1"]""")
        run("$UTILS UpdateStatusBarColor")
        assertFalse(lightStatusBar())
    }

    @Test
    fun immersiveModeComesBackWhenTheBarShows() {
        run("$UTILS EnableStatusBar")
        val decor = window.decorView
        val immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        assertEquals(immersive, decor.systemUiVisibility and immersive)
        // Clearing the flags and dispatching the change simulates the bar showing. The listener
        // must then restore sticky immersive mode with the navigation hidden.
        decor.systemUiVisibility = 0
        decor.dispatchSystemUiVisibilityChanged(0)
        assertEquals(immersive, decor.systemUiVisibility and immersive)
    }

    @Test
    fun extractHistorySendsStoredActionsAndDeal() {
        val context = start.activity
        // Writes two rows into the Action table, with undoScore 0 and 1 and a serialized move
        // each. Flags 0 opens the database for reading and writing.
        SQLiteDatabase.openDatabase(context.getDatabasePath("history-database").path, null, 0).use { db ->
            listOf("""{"move":1}""", """{"move":2}""").forEachIndexed { i, move ->
                db.insert("Action", null, ContentValues().apply { put("undoScore", i); put("serialized", move) })
            }
        }
        // commit writes synchronously, so the deal is stored before ExtractHistory reads it.
        context.getSharedPreferences("application_data", 0).edit().putString("deal", "42").commit()
        run("""$UTILS ExtractHistory ["Game", "OnHistory"]""")
        val message = """message to Unity: Game.OnHistory {"actions":[{"move":1},{"move":2}],"deal":"42"}"""
        // The history loads on a background dispatcher; give it time on a busy machine.
        repeat(50) { if (!start.output.contains(message)) start.settle() }
        assertTrue(start.output.contains(message))
    }

    @Test
    fun screenNameAndUnityExceptionsAreReported() {
        run("""$UTILS SetAppScreen ["menu"]""")
        assertEquals("menu", ScreenTracker.screen)
        val error = IllegalStateException("from Unity")
        // Called directly rather than through start.call, and the same exception object must be
        // the one recorded.
        com.lorrafen.unity.UnityUtils.LogUnityException(error)
        assertTrue(FirebaseCrashlytics.getInstance().recorded.contains(error))
    }

    /**
     * Calls and then settles, so effects posted to the main thread have run.
     */
    private fun run(line: String) {
        start.call(line)
        start.settle()
    }

    /**
     * The `!!` fails the test if no insets controller comes back.
     */
    private fun lightStatusBar() = WindowCompat.getInsetsController(window, window.decorView)!!.isAppearanceLightStatusBars
}
