package start

import com.lorrafen.solitaire.klondike.free.SplashActivity
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import consent4.ConsentManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Splash and consent: SplashActivity asks for consent on a first run in the EU, then opens the game. */
@RunWith(RobolectricTestRunner::class)
class SplashConsentTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun firstRunAsksConsentThenOpensTheGameAndTheNextStartGoesStraightThere() {
        val start = GameStart()
        start.goOnline()
        assertTrue(start.launch() is SplashActivity)
        val consent = ConsentManager.instance.getInstance()
        assertFalse(consent.isConsentAccepted)
        // the terms screen, then the ads consent screen of the EU region
        start.tap("positiveAction")
        assertTrue(start.activity is SplashActivity)
        start.tap("positiveAction")
        assertTrue(start.activity is TemplateActivity)
        assertTrue(consent.isConsentAccepted)

        // with consent stored, no consent is needed: the splash opens the game at once
        val next = GameStart()
        next.launch()
        assertTrue(next.activity is TemplateActivity)
        assertEquals(
            listOf("launched com.lorrafen.solitaire.klondike.free.SplashActivity", "opened com.lorrafen.template.TemplateActivity"),
            next.output.filter { it.startsWith("launched") || it.startsWith("opened") || it.startsWith("tap") }
        )
    }

    companion object {
        private lateinit var regionServer: RegionServer

        /** Before the Application starts: its consent module asks for the region at once. */
        @BeforeClass
        @JvmStatic
        fun startRegionServer() {
            regionServer = RegionServer("eu")
        }

        @AfterClass
        @JvmStatic
        fun stopRegionServer() = regionServer.close()
    }
}

