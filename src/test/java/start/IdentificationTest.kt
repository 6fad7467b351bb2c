package start

import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.installations.FirebaseInstallations
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private const val PLUGIN = "com.lorrafen.identification.unity.IdentificationPlugin"

/** Identification: the game reads the ids and sets the EUID through IdentificationPlugin. */
@RunWith(RobolectricTestRunner::class)
class IdentificationTest {
    private val start = GameStart()

    @Before
    fun launch() {
        start.goOnline()
        start.launchGame()
    }

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun idsComeFromTheServicesAndTheEuidIsSet() {
        val app = RuntimeEnvironment.getApplication()
        var adid: String? = null
        Adjust.getAdid { adid = it }
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).id, result("GetAdvertisingId"))
        assertEquals(FirebaseInstallations.getInstance().id.result, result("GetInstallationId"))
        assertEquals(app.getSharedPreferences("identification", 0).getString("ad_unit_id", null), result("GetEasyAppId"))
        assertEquals(adid, result("GetAdjustId"))
        // the game's own helper sends it to a game object from a thread of its own
        start.call("""com.lorrafen.edm.AppUtils GetAdjustIdAsync ["Game", "OnAdjustId", 2000]""")
        assertNotNull(start.await("message to Unity: Game.OnAdjustId $adid"))
        assertEquals("", result("GetEuid"))
        start.call("""$PLUGIN SetEuid ["euid-1"]""")
        assertEquals("euid-1", result("GetEuid"))
    }

    private fun result(method: String) = start.call("$PLUGIN $method").substringAfter(" -> ")

    companion object {
        private lateinit var regionServer: RegionServer

        /** Before the Application starts: its consent module asks for the region at once, then lets the ids be read. */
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
