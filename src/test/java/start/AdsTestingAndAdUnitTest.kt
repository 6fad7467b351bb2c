package start

import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.unity3d.player.UnityPlayer
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ads config's test mode reaches the networks, their init is reported, and the MAX banner switches ad units. */
@RunWith(RobolectricTestRunner::class)
class AdsTestingAndAdUnitTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    /** The bundled config with [ads] merged into its ads part, stored as the config the ads start from. */
    private fun storeConfig(ads: String) {
        val config = JsonParser.parseString(File("src/main/assets/config").readText()).asJsonObject
        val part = config.getAsJsonObject("ads")
        JsonParser.parseString(ads).asJsonObject.entrySet().forEach { (key, value) ->
            val current = part.get(key)
            if (current is JsonObject && value is JsonObject) value.entrySet().forEach { current.add(it.key, it.value) }
            else part.add(key, value)
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", 0)
            .edit().putString("config", config.toString()).commit()
    }

    /** The ad unit of the MAX banner shown in the game screen is [adUnit], waiting up to [seconds] for it. */
    private fun bannerShownFrom(adUnit: String, seconds: Int = 30): Boolean {
        val until = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            start.settle()
            val shown = views(start.activity.window.decorView).any { it is MaxAdView && it.isShown && it.adUnitId == adUnit }
            if (shown || System.currentTimeMillis() >= until) return shown
        }
    }

    @Test
    fun testModeReachesTheNetworksTheirInitIsReportedAndTheBannerSwitchesAdUnitsPastTheLimit() {
        val settings = AppLovinSdk.getInstance(null).settings
        settings.verboseLogging = false
        storeConfig(
            """{"testing": {"enabled": 1}, "analytics_events": {"init_stat": ["applovinmax", "bidmachine"]},
            "networks": {"applovinmax": {"mediator": {"banner_adunit": "banner", "inter_adunit": "interstitial",
            "rewarded_adunit": "rewarded", "banner_adunit_second": "banner_second", "banner_adunit_switch_count": 1}}}}"""
        )
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{\\\"logs\\\":true}\", \"handler\"]")
        start.call("$ADS AdsInit [\"{\\\"logs\\\":true}\"]")
        assertTrue(start.waitFor("message to Unity: EASdkInitialized"))
        // test mode reaches the networks' SDKs
        assertTrue(settings.verboseLogging)
        // the networks the config lists are reported as they come up, the others are not
        assertNotNull(start.await(30) { "name=ad_adnetwork_init" in it && "networkName=applovinmax" in it })
        assertNotNull(start.await(30) { "name=ad_adnetwork_init" in it && "networkName=bidmachine" in it })
        assertFalse(start.output.any { "name=ad_adnetwork_init" in it && "networkName=ogury" in it })

        start.call("$ADS EnableBanner")
        start.call("$ADS ShowBanner [\"banner\", \"bottom\"]")
        assertTrue(bannerShownFrom("banner"))
        shownAgain(1)
        // at the limit the main ad unit stays
        assertTrue(bannerShownFrom("banner"))
        shownAgain(2)
        // past it, the next banner comes from the second ad unit
        assertTrue(bannerShownFrom("banner_second"))
    }

    /** Once the banner's [impressions]th impression is counted and its load cycle ended, the game hides and shows it again. */
    private fun shownAgain(impressions: Int) {
        assertNotNull(start.await(30) { "impressions count incremented: $impressions" in it })
        val at = start.output.toList().indexOfLast { "impressions count incremented: $impressions" in it }
        assertNotNull(start.await(30, at) { "Load cycle finished" in it })
        start.call("$ADS HideBanner")
        start.call("$ADS ShowBanner [\"banner\", \"bottom\"]")
    }

    companion object {
        private const val ADS = "com.lorrafen.ads.unity.AdsPlugin"
        private lateinit var regionServer: RegionServer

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
