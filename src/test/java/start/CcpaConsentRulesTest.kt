/*
 * With the region server answering the CCPA region, the game first sees applicability 2 with
 * consent. Once the privacy settings page reports its opt-out action, it gets the same
 * applicability without consent, and HasConsent confirms this.
 */
package start

import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In the CCPA region the consent the game sees follows the opt-out the privacy settings page makes. */
@RunWith(RobolectricTestRunner::class)
class CcpaConsentRulesTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theConsentChangesWhenTheUserOptsOutOnThePrivacySettingsPage() {
        val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"
        // Created inside the test, so the launch happens after the class's region server is up.
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ConsentInit")
        start.call("$plugin SubscribeOnConsentChanges")
        assertNotNull(start.await("message to Unity: EConsent {\"applies\":2,\"hasConsent\":true}"))
        // outside the EU there are no ad preferences to show while nothing was answered there
        assertTrue(start.call("$plugin IsPrivacyPreferencesAvailable").endsWith("-> false"))

        start.call("$plugin ShowPrivacySettings")
        // The page's action link with status=on, after which the test expects the consent to be
        // withdrawn.
        start.page("action://update-ccpa-settings?status=on")
        assertNotNull(start.await("message to Unity: EConsent {\"applies\":2,\"hasConsent\":false}"))
        assertTrue(start.call("$plugin HasConsent").endsWith("-> false"))
    }

    companion object {
        private lateinit var regionServer: RegionServer

        @BeforeClass
        @JvmStatic
        fun startRegionServer() {
            // Started before any test so the Application's consent module gets the region at once.
            regionServer = RegionServer("us_ca")
        }

        @AfterClass
        @JvmStatic
        fun stopRegionServer() = regionServer.close()
    }
}
