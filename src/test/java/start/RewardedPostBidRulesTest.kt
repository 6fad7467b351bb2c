package start

import ads.max.rewarded.MaxRewardedImpl
import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rewarded load cycle asks the post-bid loaders after the mediator (the bundled config puts
 * AdMob, BidMachine, Google Ad Manager, DT Exchange, Ogury and Pangle in the rewarded post-bid
 * auction); a post-bid no fill leaves the mediator's ad cached.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedPostBidRulesTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun thePostBidAuctionRunsAfterTheMediatorAndItsNoFillLeavesTheMediatorAd() {
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{\\\"logs\\\":true}\", \"handler\"]")
        AdsPlugin.AdsInit("{}")
        assertTrue(start.waitFor("EASdkInitialized"))
        AdsPlugin.EnableRewarded()
        assertTrue(start.waitFor("EARewardedStateChanged {\"state\":\"cached\"}"))

        // the DT Exchange and Ogury rewarded loaders were asked, at their ad units, and answered no fill
        assertTrue(start.output.any { it.contains("[InneractiveRewarded] process request") && it.contains("rewarded_spot") })
        assertTrue(start.output.any {
            it.contains("ad_attempt_dalvavel") && it.contains("ad_type=REWARDED") &&
                it.contains("\"adNetwork\":\"dt_exchange_dalvavel\"") && it.contains("\"error\":\"NO_FILL\"") &&
                it.contains("\"adNetwork\":\"ogury_dalvavel\",\"adUnit\":\"rewarded_adunit\"") &&
                it.contains("\"error\":\"No fill\"")
        })
        // AdMob initializes only once the ads' consent has been sent to the ad networks; then its
        // rewarded loader was asked at its ad unit too and answered no fill
        assertTrue(start.output.any { it.contains("[AdMobRewarded] process request") && it.contains("rewarded_adunit") })
        assertTrue(start.output.any {
            it.contains("ad_attempt_dalvavel") && it.contains("ad_type=REWARDED") &&
                it.contains("\"adNetwork\":\"admob_dalvavel\",\"adUnit\":\"rewarded_adunit\"") &&
                it.contains("\"error\":\"No fill.\"")
        })
        // the mediator's (MAX) ad is the one cached, and it shows
        assertTrue(RewardedRulesTest.controllerOf().getCurrentAd() is MaxRewardedImpl)
        assertTrue(AdsPlugin.ShowRewarded("rewarded"))
    }

    companion object {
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
