package start

import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.template.TemplateActivity
import com.norlano.adn.managers.ODCAdSdk
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First-party data: the config enables the Velsavio sink, and the ads' events reach it (the Norlano network's data upload). */
@RunWith(RobolectricTestRunner::class)
class FirstPartyDataTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun anInterstitialShownIsUploadedByTheVelsavioSink() {
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        AdsPlugin.AdsInit("{}")
        assertTrue(start.waitFor("EASdkInitialized"))
        AdsPlugin.EnableInterstitial()
        assertTrue(start.waitFor("EAInterstitialStateChanged {\"state\":\"cached\"}"))
        assertTrue(AdsPlugin.ShowInterstitial("interstitial"))
        start.settle()
        start.follow()
        start.tap("ad_close")
        assertTrue(start.activity is TemplateActivity)
        // the impression's revenue event, uploaded off the main thread
        val until = System.currentTimeMillis() + 10_000
        while (ODCAdSdk.getInstance().uploaded.none { it["ad_scene"] == "Interstitial" } && System.currentTimeMillis() < until) start.settle()
        val event = ODCAdSdk.getInstance().uploaded.first { it["ad_scene"] == "Interstitial" }
        assertEquals(10001, event["event_id"])
        assertEquals("interstitial", event["placement_id"])
    }

    companion object {
        private lateinit var regionServer: RegionServer

        /** Before the Application starts: its consent module asks for the region at once. */
        @BeforeClass
        @JvmStatic
        fun startRegionServer() {
            regionServer = RegionServer("other")
        }

        @AfterClass
        @JvmStatic
        fun stopRegionServer() = regionServer.close()
    }
}
