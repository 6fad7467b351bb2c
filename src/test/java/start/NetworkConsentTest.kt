package start

import com.applovin.sdk.AppLovinPrivacySettings
import com.unity3d.mediation.LevelPlay
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ads' consent reaches the ad networks whose consent fragments the loader finds, in the EU:
 * given once the user accepts, taken back once a purpose is switched off.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkConsentTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private fun GameStart.until(condition: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < until) settle()
        return condition()
    }

    @Test
    fun theNetworksHearTheConsentAndItsWithdrawal() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        // a network with the boolean consent (AppLovin) and one with the IAB consent (ironSource)
        assertEquals(true, start.until { AppLovinPrivacySettings.hasUserConsent == true && LevelPlay.consent == true })
        assertEquals(false, AppLovinPrivacySettings.doNotSell)

        val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        start.tap("toggle")
        start.tap("confirmButton")
        assertEquals(true, start.until { AppLovinPrivacySettings.hasUserConsent == false && LevelPlay.consent == false })
        assertEquals(true, AppLovinPrivacySettings.doNotSell)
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
