package start

import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The banner's post-bid auction: the config's post-bid network is asked beside the mediator; its no fill leaves the MAX banner shown. */
@RunWith(RobolectricTestRunner::class)
class BannerPostBidTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theBannerAuctionAsksThePostBidAdaptersAndTheMaxBannerShowsOnTheirNoFill() {
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{\"logs\":true}", "handler"]""")
        AdsPlugin.AdsInit("{}")
        assertTrue(start.waitFor("EASdkInitialized"))
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("banner", "bottom")
        // the bundled config's banner post-bid network (BidMachine) is asked at the cycle's floor
        assertTrue(start.output.toString(), start.waitFor("[BidMachineBanner] process request with galdaLor", 30))
        assertTrue(start.output.toString(), start.waitFor("DalvaVel finished with Fail(error=NO_FILL)", 30))
        assertTrue(start.bannerShown(30))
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
