package start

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
import org.robolectric.RuntimeEnvironment
import server.CompanyServer

/** The main cross-promo campaign's show rules: no more shows than its s_count, at most one a session. */
@RunWith(RobolectricTestRunner::class)
class CrossPromoRulesTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun aCampaignShowsUpToItsCountAndOnceASession() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{\"logs\":true}", "handler"]""")
        assertTrue(start.waitFor("[Cache] Successfully cached: spider-1"))
        val show = "com.lorrafen.lanvitec.unity.LanviTecPlugin LanviTecShow"
        val impressions = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.lorrafen.ads.CROSS_PROMO_SETTINGS", 0)

        // the sample campaign's s_count is 3: shown three times, it is shown no more
        impressions.edit().putInt("cross_promo_spider-1_impressions", 3).commit()
        assertEquals("call LanviTecPlugin.LanviTecShow -> false", start.call(show))
        assertTrue(start.waitFor("Select failed: no campaign satisfies current conditions", 5))

        // shown twice, it shows a third time, then not again in the same session
        impressions.edit().putInt("cross_promo_spider-1_impressions", 2).commit()
        assertEquals("call LanviTecPlugin.LanviTecShow -> true", start.call(show))
        start.tap("Button")
        assertEquals(3, impressions.getInt("cross_promo_spider-1_impressions", 0))
        impressions.edit().putInt("cross_promo_spider-1_impressions", 0).commit()
        assertEquals("call LanviTecPlugin.LanviTecShow -> false", start.call(show))
        assertTrue(start.waitFor("Select failed: already shown in this session", 5))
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
