package start

import androidx.fragment.app.FragmentActivity
import app.consent.block.BlockAppFragment
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The age gate: a region answer that turns it on with its blocking action after the game screen
 * is up ends the consent module's start check blocked, and the consent screen opens over the game
 * with the block screen.
 */
@RunWith(RobolectricTestRunner::class)
class AgeGateTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun anAgeGateThatBlocksOnceTheGameIsUpOpensTheBlockScreenOverIt() {
        val start = GameStart()
        start.launchGame()
        start.online("""{"region":"eu","easy_agate":{"enabled":true,"action":0}}""")
        assertNotNull(start.await("opened com.lorrafen.consent2.ui.consent.ConsentActivity"))
        val screen = start.activity as FragmentActivity
        assertTrue(screen.supportFragmentManager.fragments.any { it is BlockAppFragment })
    }
}
