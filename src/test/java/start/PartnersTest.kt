package start

import android.widget.TextView
import com.lorrafen.solitaire.klondike.free.R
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

/** The ad preferences' partners screen, in the EU, opened from the purposes screen. */
@RunWith(RobolectricTestRunner::class)
class PartnersTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    private val plugin = "com.lorrafen.consent2.unity.ConsentPlugin"

    @Test
    fun partnersSwitchedOffAreStoredOnConfirm() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("com.lorrafen.modules.unity.UnityPlugin UnityInit [\"{}\", \"handler\"]")
        start.call("$plugin ConsentInit")
        start.call("$plugin SubscribeOnConsentChanges")
        start.call("$plugin ShowPrivacySettings")
        start.page("action://open-gdpr-settings")
        start.scroll("recyclerView")
        start.tap("partners")
        // the first partner listed is switched off; back on the purposes the choice is confirmed
        val name = start.activity.findViewById<TextView>(R.id.partnerName)!!.text.toString()
        start.tap("partnerSwitch")
        // a partner's legitimate interest objected to
        start.tap("partnerLegIntSwitch")
        // below the IAB partners: an ad network outside the IAB list and an analytics service
        start.scroll("partnersList")
        start.tap("otherPartnerSwitch")
        start.tap("analyticsPartnerSwitch")
        start.back()
        start.tap("confirmButton")

        val manager = ConsentManager.get()
        val vendorList = runBlocking { manager.vendorListProvider!!.getSync()!! }
        val stored = manager.gdprManager.gdprState.value.stateInfo.vendorListStateInfo!!.vendors
        assertTrue(vendorList.vendors.isNotEmpty())
        vendorList.vendors.forEach { assertEquals(it.name, it.name != name, stored[it.id]) }
        val legInt = manager.gdprManager.gdprState.value.stateInfo.vendorListStateInfo!!.legIntVendors!!
        assertEquals(1, vendorList.vendors.count { it.legIntPurposes.isNotEmpty() && !legInt[it.id] })
        // one of each section off, the others on
        val networks = manager.gdprManager.gdprState.value.stateInfo.adsPartnerListStateInfo!!.boolPartnersConsent
        val analytics = manager.privacyConsent.getAnalyticsListState().purposesConsent
        assertEquals(listOf(1, 1), listOf(networks, analytics).map { section -> section.values.count { !it } })
        assertTrue(networks.size > 1 && analytics.size > 1)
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
