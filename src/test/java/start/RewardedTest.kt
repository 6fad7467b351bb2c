/*
 * Drives one rewarded ad through the game's calls and checks that the next one loads. The test
 * goes online, launches the game, inits UnityPlugin and then AdsPlugin, waits for the
 * SDK-initialized message and enables rewarded ads. It then waits for the cached state, shows the
 * ad on the fullscreen ad screen and closes it. The region server runs once for the whole class,
 * and each test clears UnityPlayer.receiver when it ends.
 */
package start

import com.applovin.adview.AppLovinFullscreenActivity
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

/** A rewarded ad from the game: loaded, shown on the MAX placeholder screen, closed, rewarded; the next one loads. */
@RunWith(RobolectricTestRunner::class)
class RewardedTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own GameStart and
     * output.
     */
    private val start = GameStart()

    @After
    fun reset() {
        // The receiver is reached through the class and not through this test, so it is cleared so
        // the next test does not reach this one's handler.
        UnityPlayer.receiver = null
    }

    @Test
    fun aRewardedAdLoadsShowsRewardsAndCloses() {
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        // The escaped raw argument passes the single JSON string {"logs":false} as the config.
        start.call("$ADS AdsInit [\"{\\\"logs\\\":false}\"]")
        assertTrue(start.waitFor("message to Unity: EASdkInitialized"))
        start.call("$ADS EnableRewarded")

        assertTrue(start.waitFor("EARewardedStateChanged {\"state\":\"cached\"}"))
        // Each call returns a "call Class.Method [args] -> result" line, so only its tail is
        // checked.
        assertTrue(start.call("$ADS IsRewardedCached [\"rewarded\"]").endsWith("-> true"))
        assertTrue(start.call("$ADS ShowRewarded [\"rewarded\"]").endsWith("-> true"))
        start.settle()
        start.follow()
        assertTrue(start.activity is AppLovinFullscreenActivity)
        start.tap("ad_close")
        start.settle()
        assertTrue(start.activity is TemplateActivity)
        assertTrue(start.waitFor("EARewardedStateChanged {\"state\":\"idle\"}"))
        // Only the first five states are compared, because the next load adds a second "cached"
        // state later on.
        assertEquals(listOf("cached", "shown", "completed", "closed", "idle"), states().take(5))
        // the next ad loads after the close
        val until = System.currentTimeMillis() + 30_000
        // Settles repeatedly for up to 30 seconds until a second "cached" state shows up. If time
        // runs out, the next assertion fails.
        while (states().count { it == "cached" } < 2 && System.currentTimeMillis() < until) start.settle()
        assertEquals(2, states().count { it == "cached" })
    }

    /**
     * For example, `message to Unity: EARewardedStateChanged {"state":"cached"}` becomes
     * `cached"}` after substringAfter and then "cached" after substringBefore.
     */
    private fun states() = start.output.filter { it.startsWith("message to Unity: EARewardedStateChanged") }
        .map { it.substringAfter("\"state\":\"").substringBefore('"') }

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
