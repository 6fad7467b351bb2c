/*
 * Withdraws consent to every purpose on the privacy settings page, in the "eu" region, and saves
 * it from the dialog shown on going back. It then reads the vendor list and the stored GDPR state
 * through ConsentManager. Every consent purpose the list asks for must be false, the flow state
 * must be PARTIAL, and the plugin must report no consent.
 */
package start

import app.consent.vendorlist.VendorFilters
import com.unity3d.player.UnityPlayer
import consent4.ConsentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import consent7.ConsentStatus as GdprConsentStatus

/** The ad preferences' consent to all purposes withdrawn, then saved from the dialog on leaving, in the EU. */
@RunWith(RobolectricTestRunner::class)
class AdPrefsSaveDialogTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"

    @Test
    fun consentToAllWithdrawnIsSavedOnLeaving() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ConsentInit")
        start.call("$plugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        // everything was accepted at the start: the card withdraws the consent to every purpose
        start.tap("Withdraw consent to all")
        // Toggled back and forth before leaving, so the saved choice is the last tap's: withdrawn.
        start.tap("Consent to all")
        start.tap("Withdraw consent to all")
        start.back()
        // The back press brings up the dialog; android:id/button1 is the platform's positive
        // dialog button.
        start.tap("android:id/button1")

        val manager = ConsentManager.get()
        // Each !! fails the test if the provider or the loaded list is null.
        val vendorList = runBlocking { manager.vendorListProvider!!.getSync()!! }
        // Only the list's purposes that are also in consentPurposeIds are checked.
        val asked = vendorList.purposes.map { it.id }.filter { it in VendorFilters.consentPurposeIds }
        val purposes = manager.gdprManager.gdprState.value.stateInfo.vendorListStateInfo!!.purposes
        // Without this check an empty list would let the loop below pass without checking
        // anything.
        assertTrue(asked.isNotEmpty())
        // A missing entry also fails, because null is not equal to false; the message names the
        // purpose id.
        asked.forEach { assertEquals("purpose $it", false, purposes[it]) }
        // the legitimate interests stand: a partial consent
        assertEquals(GdprConsentStatus.PARTIAL, manager.component.consentManager.flowConfig.getState())
        assertTrue(start.call("$plugin HasConsent").endsWith("-> false"))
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
