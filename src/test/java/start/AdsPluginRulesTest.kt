package start

import android.content.Context
import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the ads from the game rest on: enable/disable, the placements, the delay between shows, remove-ads. */
@RunWith(RobolectricTestRunner::class)
class AdsPluginRulesTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private fun cached() = start.output.count { "EAInterstitialStateChanged {\"state\":\"cached\"}" in it }

    private fun waitCached(count: Int) {
        val until = System.currentTimeMillis() + 30_000
        while (cached() < count && System.currentTimeMillis() < until) start.settle()
        assertEquals(count, cached())
    }

    @Test
    fun interstitialsGoByTheGameSwitchThePlacementsTheDelayAndTheRemoveAdsPurchase() {
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        AdsPlugin.AdsInit("{}")
        assertTrue(start.waitFor("EASdkInitialized"))
        // the banner: off until the game enables it, shown when enabled, removed when hidden
        AdsPlugin.ShowBanner("banner", "bottom")
        assertFalse(start.bannerShown(5))
        AdsPlugin.HideBanner()
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("banner", "bottom")
        assertTrue(start.bannerShown(30))
        AdsPlugin.HideBanner()
        assertFalse(start.bannerShown())
        // off until the game enables them: nothing loads
        start.settle()
        assertEquals(0, cached())
        assertFalse(AdsPlugin.ShowInterstitial("interstitial"))

        // a second enable keeps the one subscription: each state reaches Unity once
        AdsPlugin.EnableInterstitial()
        AdsPlugin.EnableInterstitial()
        waitCached(1)
        start.settle()
        assertEquals(1, cached())
        assertTrue(AdsPlugin.IsInterstitialReady("interstitial"))
        // a placement the config does not name is refused
        assertFalse(AdsPlugin.ShowInterstitial("level_end"))
        // disabled, the loaded ad is not shown
        AdsPlugin.DisableInterstitial()
        assertFalse(AdsPlugin.ShowInterstitial("interstitial"))

        // the delay between shows ("delay_sec" 30): the next ad loads but is not shown yet
        AdsPlugin.EnableInterstitial()
        assertTrue(AdsPlugin.ShowInterstitial("interstitial"))
        start.settle()
        start.follow()
        val shown = cached()
        start.tap("ad_close")
        waitCached(shown + 1)
        assertTrue(AdsPlugin.IsInterstitialCached("interstitial"))
        assertFalse(AdsPlugin.IsInterstitialReady("interstitial"))
        assertFalse(AdsPlugin.ShowInterstitial("interstitial"))
        AdsPlugin.UpdateInterDelay()
        start.settle()
        assertFalse(AdsPlugin.ShowInterstitial("interstitial"))

        // remove-ads: stored for the next start, and the ads stop now
        AdsPlugin.SetRemoveAdsPurchased(true)
        start.settle()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(REMOVE_ADS_PREFS, Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("disable_ads_purchased", false))
        assertFalse(AdsPlugin.IsInterstitialReady("interstitial"))
    }

    companion object {
        private const val REMOVE_ADS_PREFS = "com.lorrafen.ADS_IN_APP"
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
