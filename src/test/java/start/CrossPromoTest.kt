package start

import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.CompanyServer

/**
 * Cross-promo: the server's campaign, once its playable is cached, shows the playable from the cache;
 * its page opens the store link; closed, the game hears it. A campaign with no playable cached shows
 * only the close button.
 */
@RunWith(RobolectricTestRunner::class)
class CrossPromoTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    /** The game screen, online, its modules logging. */
    private fun startGame() = GameStart().apply {
        goOnline()
        launchGame()
        call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{\"logs\":true}", "handler"]""")
    }

    @Test
    fun theServersPlayableShowsFromTheCacheOpensItsStoreLinkAndCloses() {
        val start = startGame()
        start.call("com.lorrafen.lanvitec.unity.LanviTecPlugin LanviTecInit")
        assertTrue(start.waitFor("[Cache] Successfully cached: spider-1"))

        assertEquals("call LanviTecPlugin.LanviTecShow -> true", start.call("com.lorrafen.lanvitec.unity.LanviTecPlugin LanviTecShow"))
        assertTrue(start.activity is LanviTecActivity)
        assertTrue(start.output.toString(), """message to Unity: ELanviTecCallbackChanged {"state":"shown"}""" in start.output)
        // the page comes from the cross-promo cache through the screen's web client
        assertTrue(start.output.toString(), start.output.any {
            it.startsWith("web page ${server.url}/playable/spider/index.html from its web client:") && it.endsWith("title Spider Solitaire playable")
        })

        // the page's script taps the playable
        start.call("script click")
        assertTrue(
            start.output.toString(),
            "intent android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.example.spider" in start.output
        )
        start.tap("Button")
        assertTrue(start.output.toString(), """message to Unity: ELanviTecCallbackChanged {"state":"closed"}""" in start.output)
        assertTrue(start.activity is TemplateActivity)
    }

    @Test
    fun aCampaignWithNoPlayableCachedShowsOnlyTheCloseButton() {
        val start = startGame()
        // the sample's rewarded campaign names no playable: it shows once its (empty) cache is done,
        // which an earlier test of this process may have seen to
        val until = System.currentTimeMillis() + 60_000
        while (start.call("com.lorrafen.lanvitec.unity.LanviTecPlugin LanviTecShowRewarded") != "call LanviTecPlugin.LanviTecShowRewarded -> true") {
            assertTrue(System.currentTimeMillis() < until)
            start.waitFor(1.0)
        }
        assertTrue(start.activity is LanviTecActivity)
        assertTrue(start.output.toString(), start.waitFor("[Show] Failed: cache data for freecell-1 is null", 5))
        // no web page shows: only the close button, which closes it
        assertEquals("script click failed: no web page shown on LanviTecActivity", start.call("script click"))

        start.tap("Button")
        assertTrue(start.output.toString(), """message to Unity: ELanviTecCallbackChanged {"state":"closed"}""" in start.output)
        assertFalse(start.output.toString(), start.output.any { "\"state\":\"reward\"" in it || "\"state\":\"shown\"" in it })
        assertTrue(start.activity is TemplateActivity)
    }

    companion object {
        private lateinit var server: CompanyServer

        /** Before the Application starts: its modules ask the servers at once. The README's sample answers. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = CompanyServer(File("start/server"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
