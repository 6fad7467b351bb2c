package start

import ads.di.AdsBootstrap
import ads.max.rewarded.MaxRewardedImpl
import ads.mediator.rewarded.RewardedResult
import android.os.Looper
import app.rewarded2.RewardedController2
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.player.UnityPlayer
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules rewarded ads rest on: a reward counts only once the ad was displayed; a load that gets no ad is retried. */
@RunWith(RobolectricTestRunner::class)
class RewardedRulesTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private fun states() = start.output.filter { it.startsWith("message to Unity: EARewardedStateChanged") }
        .map { it.substringAfter("\"state\":\"").substringBefore('"') }

    private fun waitCached(count: Int) {
        val until = System.currentTimeMillis() + 30_000
        while (states().count { it == "cached" } < count && System.currentTimeMillis() < until) start.settle()
        assertEquals(count, states().count { it == "cached" })
    }

    private fun controller(): RewardedController2 = controllerOf()

    @Test
    fun aRewardCountsOnlyAfterDisplayAndANoFillIsRetried() {
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        AdsPlugin.AdsInit("{}")
        assertTrue(start.waitFor("EASdkInitialized"))
        AdsPlugin.EnableRewarded()
        waitCached(1)
        // the MAX bidding at the config's custom floors (0.3 first) outbids the main load (no floor): its ad is cached
        assertEquals(0.3, (controller().getCurrentAd() as MaxRewardedImpl).adInfo.revenue, 1e-9)

        // MAX reports the reward and the close before the ad was displayed: closed, no reward
        assertTrue(AdsPlugin.ShowRewarded("rewarded"))
        val ad = controller().getCurrentAd() as MaxRewardedImpl
        ad.setState(6)
        ad.setState(7)
        start.settle()
        assertEquals(listOf("cached", "closed"), states().take(2))
        assertFalse("completed" in states())

        // the next ad loads; then a load cycle that gets no ad retries after the first retry delay (5 s)
        waitCached(2)
        val controller = controller()
        controller.setCurrentAd(null)
        controller.loading = true
        controller.handleLoadResult(RewardedResult.RewardedFailure("No fill"), false)
        // (the post-bid auction runs after the mediator's no fill, and gets none either)
        val ends = System.currentTimeMillis() + 30_000
        while (controller.loading && System.currentTimeMillis() < ends) start.settle()
        assertFalse(controller.loading)
        assertNotNull(controller.scheduleJob)
        start.settle()
        assertFalse(AdsPlugin.IsRewardedCached("rewarded"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // (the game heard "cached" already: the callbacks do not repeat it)
        val until = System.currentTimeMillis() + 30_000
        while (!AdsPlugin.IsRewardedCached("rewarded") && System.currentTimeMillis() < until) start.settle()
        assertTrue(AdsPlugin.IsRewardedCached("rewarded"))
    }

    companion object {
        private lateinit var regionServer: RegionServer

        /** The rewarded controller the ads module built (the module keeps it to itself). */
        internal fun controllerOf(): RewardedController2 {
            val ads = AdsManager.getInstance(RuntimeEnvironment.getApplication())
            val field = AdsManager::class.java.getDeclaredField("adsManagerComponent").apply { isAccessible = true }
            return (field.get(ads) as AdsBootstrap).rewardedController as RewardedController2
        }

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
