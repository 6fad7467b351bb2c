package start

import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.CompanyServer

/** Cross-promo: the server's campaign, once cached, shows on its screen; its art opens the store link; closed, the game hears it. */
@RunWith(RobolectricTestRunner::class)
class CrossPromoTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theServersCampaignOpensItsStoreLinkAndCloses() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{\"logs\":true}", "handler"]""")
        start.call("com.lorrafen.lanvitec.unity.LanviTecPlugin LanviTecInit")
        assertTrue(start.waitFor("[Cache] Successfully cached: spider-1"))

        assertEquals("call LanviTecPlugin.LanviTecShow -> true", start.call("com.lorrafen.lanvitec.unity.LanviTecPlugin LanviTecShow"))
        assertTrue(start.activity is LanviTecActivity)
        assertTrue(start.output.toString(), """message to Unity: ELanviTecCallbackChanged {"state":"shown"}""" in start.output)

        start.tap("campaign_art")
        assertTrue(
            start.output.toString(),
            "intent android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.example.spider" in start.output
        )
        start.tap("close")
        assertTrue(start.output.toString(), """message to Unity: ELanviTecCallbackChanged {"state":"closed"}""" in start.output)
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
