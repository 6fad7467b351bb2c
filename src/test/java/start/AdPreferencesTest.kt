/*
 * Checks that, with the region server answering "eu", accept-all on the privacy settings page
 * gives full consent back after it was withdrawn on that same page. The test drives the game
 * through GameStart. It goes online, launches, inits the Unity and consent plugins and subscribes
 * to consent changes. It then opens the settings twice: first it toggles and confirms, then it
 * toggles and accepts all. The region server is started once before the class's tests and closed
 * after them.
 */
package start

import com.unity3d.player.UnityPlayer
import consent4.ConsentManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import consent7.ConsentStatus as GdprConsentStatus

/** The ad preferences' other jobs, in the EU, opened from the privacy settings page. */
@RunWith(RobolectricTestRunner::class)
class AdPreferencesTest {
    @After
    fun reset() {
        // Cleared after each test so the receiver does not carry into the next one.
        UnityPlayer.receiver = null
    }

    private val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"

    @Test
    fun acceptAllGivesTheConsentInFullAgain() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ConsentInit")
        start.call("$plugin SubscribeOnConsentChanges")
        start.call("$plugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        start.tap("toggle")
        start.tap("confirmButton")
        // The first pass toggles and confirms, which leaves HasConsent false and gives the
        // starting point for accept-all.
        assertTrue(start.call("$plugin HasConsent").endsWith("-> false"))

        // Output lines before this index are skipped by the await below, so a message from the
        // first pass cannot satisfy it.
        val from = start.output.size
        start.call("$plugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        start.tap("toggle")
        start.tap("acceptAllButton")
        val manager = ConsentManager.get().component.consentManager
        assertEquals(GdprConsentStatus.ACCEPTED, manager.flowConfig.getState())
        assertNotNull(start.await(10, from) { it == "message to Unity: EConsent {\"applies\":1,\"hasConsent\":true}" })
        // back on the privacy settings page it was opened from
        start.page("action://open-gdpr-settings")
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
