package start

import com.applovin.adview.AppLovinFullscreenActivity
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ads from the game: AdsPlugin inits the ads module, shows and hides the banner, shows and closes an interstitial. */
@RunWith(RobolectricTestRunner::class)
class AdsPluginTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun initShowsTheBannerAndAnInterstitialThatCloses() {
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$ADS AdsInit [\"{\\\"logs\\\":false}\"]")
        assertTrue(start.waitFor("message to Unity: EASdkInitialized"))
        start.call("$ADS EnableBanner")
        start.call("$ADS EnableInterstitial")

        start.call("$ADS ShowBanner [\"banner\", \"bottom\"]")
        // the MAX mediator fills the banner with the stand-in's placeholder in the game screen
        assertTrue(start.bannerShown(30))
        assertTrue(start.call("$ADS GetBannerHeight").substringAfter("-> ").toInt() > 0)
        start.call("$ADS HideBanner")

        // the MAX stand-in fills the load with its placeholder ad
        assertTrue(start.waitFor("EAInterstitialStateChanged {\"state\":\"cached\"}"))
        assertTrue(start.call("$ADS IsInterstitialReady [\"interstitial\"]").endsWith("-> true"))
        assertTrue(start.call("$ADS ShowInterstitial [\"interstitial\"]").endsWith("-> true"))
        start.settle()
        start.follow()
        assertTrue(start.activity is AppLovinFullscreenActivity)
        start.tap("ad_close")
        assertTrue(start.activity is TemplateActivity)
        val states = start.output.filter { it.startsWith("message to Unity: EAInterstitialStateChanged") }
            .map { it.substringAfter("\"state\":\"").substringBefore('"') }
        assertEquals(listOf("cached", "shown", "closed"), states.take(3))
        // after the close a new load starts and fills again
        val until = System.currentTimeMillis() + 30_000
        while (start.output.count { "\"state\":\"cached\"" in it } < 2 && System.currentTimeMillis() < until) start.settle()
        assertEquals(2, start.output.count { "\"state\":\"cached\"" in it })
    }

    companion object {
        private const val ADS = "com.lorrafen.ads.unity.AdsPlugin"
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
