/*
 * Sends the game's calls to UnityPlugin, WUtils and DeviceHelper through start.call and checks
 * each returned "call Class.Method [args] -> result" line or the game window. Each test launches
 * the game first, and afterwards clears UnityPlayer's receiver and currentActivity. Calls that
 * change the window are followed by settle, so posted work has run before the window is read.
 * statusBarAfter does this for the visibility tests.
 */
package start

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.lorrafen.unity.UnityMessage
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private const val PLUGIN = "com.lorrafen.modules.unity.UnityPlugin"
private const val WUTILS = "com.lorrafen.wrappers.WUtils"

/** The game's calls to UnityPlugin and WUtils, through the start. */
@RunWith(RobolectricTestRunner::class)
class UnityBridgeTest {
    private val start = GameStart()
    private val window get() = start.activity.window

    @Before
    fun launch() {
        start.launchGame()
    }

    @After
    fun reset() {
        UnityPlayer.receiver = null
        UnityPlayer.currentActivity = null
    }

    @Test
    fun initHandsTheHandlerLaterMessages() {
        // After UnityInit with a logs config and the handler name, messages built with
        // UnityMessage reach the output as JSON, for example OnTest {"n":1}.
        start.call("""$PLUGIN UnityInit ["{\"logs\":true}", "handler"]""")
        UnityMessage("OnTest").put("n", 1).send()
        start.settle()
        assertTrue(start.output.contains("""message to Unity: OnTest {"n":1}"""))
    }

    @Test
    fun versionStreamFeatures() {
        assertEquals("call UnityPlugin.GetModuleVersion -> 5.22.0", start.call("$PLUGIN GetModuleVersion"))
        assertEquals("call UnityPlugin.GetModuleStream -> streamB", start.call("$PLUGIN GetModuleStream"))
        assertEquals("call UnityPlugin.GetFeatures -> []", start.call("$PLUGIN GetFeatures"))
    }

    @Test
    fun volumeAndMuteFromTheActivitysAudioManager() {
        val audio = start.activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Sets the music volume to 7 and then mutes it. The calls below pass 3, the value of
        // AudioManager.STREAM_MUSIC.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        assertEquals("call UnityPlugin.getStreamVolume [3] -> 7", start.call("$PLUGIN getStreamVolume [3]"))
        assertEquals("call UnityPlugin.isStreamMute [3] -> true", start.call("$PLUGIN isStreamMute [3]"))
    }

    @Test
    fun pluginShowsAndHidesStatusBar() {
        assertTrue(statusBarAfter("$PLUGIN ShowStatusBar"))
        assertFalse(statusBarAfter("$PLUGIN HideStatusBar"))
    }

    @Test
    fun wutilsShowsAndHidesStatusBar() {
        assertTrue(statusBarAfter("$WUTILS ShowStatusBar [true]"))
        assertFalse(statusBarAfter("$WUTILS ShowStatusBar [false]"))
    }

    @Test
    fun statusBarStyleIsTransparentWithInvertedLightBar() {
        // The colour is set to red first, so the transparent result shows that the call changed
        // it.
        window.statusBarColor = Color.RED
        start.call("$WUTILS SetStatusBarStyle [true]")
        start.settle()
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        // The argument is inverted: true gives a non-light bar, and false gives a light one.
        assertFalse(lightStatusBar())
        start.call("$WUTILS SetStatusBarStyle [false]")
        start.settle()
        assertTrue(lightStatusBar())
    }

    @Test
    fun deviceHelperDensityFullscreenAndLightBar() {
        // The native scale must read 1.0 on the test display.
        assertEquals("call DeviceHelper.getNativeScale -> 1.0", start.call("com.lorrafen.DeviceHelper getNativeScale"))
        start.call("com.lorrafen.DeviceHelper hideStatusBar")
        start.settle()
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        window.statusBarColor = Color.RED
        start.call("com.lorrafen.DeviceHelper setLightStatusBar")
        start.settle()
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        // The light-status-bar bit is set here and must be cleared again after
        // clearLightStatusBar.
        assertTrue(window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        start.call("com.lorrafen.DeviceHelper clearLightStatusBar")
        start.settle()
        assertTrue(window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == 0)
    }

    private fun statusBarAfter(call: String): Boolean {
        start.call(call)
        start.settle()
        // Reports whether the status bars are visible in the decor view's root insets after the
        // call has settled.
        return window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())
    }

    /**
     * The `!!` fails the test if no insets controller comes back.
     */
    private fun lightStatusBar() = WindowCompat.getInsetsController(window, window.decorView)!!.isAppearanceLightStatusBars
}
