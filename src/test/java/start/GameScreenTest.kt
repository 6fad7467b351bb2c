/*
 * Launches the game screen under Robolectric and checks that TemplateActivity makes the Unity
 * player the content view's first child and sets its window flags. The activity's focus, key,
 * touch, configuration, intent, pause and trim-memory calls must reach the player, which records
 * each in its received list in call order. A second test checks that the player's quit kills the
 * process.
 */
package start

import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

/** The game screen: TemplateActivity hosts the Unity player and forwards to it. */
@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun hostsThePlayerAndForwardsToIt() {
        val activity = start.launchGame() as TemplateActivity
        val player = activity.unityPlayer
        assertEquals(activity, UnityPlayer.currentActivity)
        assertEquals(player, (activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        val flags = activity.window.attributes.flags
        assertEquals(0, flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        activity.onWindowFocusChanged(true)
        assertEquals(0x1002, player.systemUiVisibility and 0x1002)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        activity.onNewIntent(Intent("open"))
        activity.onPause()
        activity.onTrimMemory(15)
        // The list opens with "resume", recorded while the game launched and before any call here.
        // Each later entry must appear in the order of the calls above, with the trim-memory call
        // recorded as "lowMemory".
        assertEquals(
            listOf("resume", "focus true", "input KeyEvent", "input MotionEvent", "configuration 1", "intent open", "pause", "lowMemory"),
            player.received
        )
        // onNewIntent must also replace the activity's own intent, not only forward it, so the
        // action reads back as "open".
        assertEquals("open", activity.intent.action)
    }

    @Test
    fun playerQuitEndsTheProcess() {
        val activity = start.launchGame() as TemplateActivity
        activity.unityPlayer.quit()
        // Robolectric's ShadowProcess records the kill of this pid rather than ending the test
        // JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}
