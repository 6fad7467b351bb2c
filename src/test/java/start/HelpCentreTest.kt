package start

import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.requestlist.RequestListActivity

private const val UTILS = "com.lorrafen.unity.UnityUtils"

/** Help centre: the game opens the help screen and the user's tickets, and checks the tickets for updates. */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun helpScreensOpenAndTheTicketsCheckAnswersUnity() {
        start.launchGame()
        start.call("""$UTILS ShowHelpCenter ["{\"360000000001\":\"vip\"}"]""")
        start.settle()
        start.follow()
        assertTrue(start.activity is HelpCenterActivity)
        assertEquals("opened ${HelpCenterActivity::class.java.name}", start.output.last())

        start.call("""$UTILS ShowUserTickets ["{}"]""")
        start.settle()
        start.follow()
        assertTrue(start.activity is RequestListActivity)

        // the stand-in has no service to ask: the check ends in an error, which Unity hears as -1
        start.call("""$UTILS CheckTicketsInZendeskFromUnity ["Game", "OnTickets"]""")
        assertEquals("message to Unity: Game.OnTickets -1", start.output.last())
    }

    @Test
    fun helpScreenOpensWhenUnityPassesNoCustomFields() {
        start.launchGame()
        start.call("""$UTILS ShowHelpCenter [""]""")
        start.settle()
        start.follow()
        assertTrue(start.activity is HelpCenterActivity)
    }
}
