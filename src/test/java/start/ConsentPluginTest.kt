package start

import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Consent from the game: ConsentPlugin after the splash's consent, with the region server saying EU. */
@RunWith(RobolectricTestRunner::class)
class ConsentPluginTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theGameReadsTheConsentGivenAtTheSplash() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ConsentInit")
        start.call("$plugin SubscribeOnConsentChanges")
        start.settle()
        assertTrue(start.output.contains("message to Unity: EConsent {\"applies\":1,\"hasConsent\":true}"))
        assertTrue(start.call("$plugin GetApplies").endsWith("-> 1"))
        assertTrue(start.call("$plugin HasConsent").endsWith("-> true"))
        assertTrue(start.call("$plugin IsPrivacyPreferencesAvailable").endsWith("-> true"))
    }

    companion object {
        private lateinit var regionServer: RegionServer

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
