package start

import com.unity3d.player.UnityPlayer
import consent4.ConsentManager
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.CompanyServer

/**
 * In the EU, with the consent server naming a vendor list newer than the embedded one: the consent
 * reaches the consent server, and the vendor list is the server's, downloaded anew in the device's
 * new language after a locale change.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSyncTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theAcceptedConsentIsSyncedAndTheNewerVendorListDownloaded() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()

        val until = System.currentTimeMillis() + 20_000
        fun synced() = server.received.filter { it.startsWith("POST /api/v3/applies ") }
            .map { JSONObject(it.substringAfter("/api/v3/applies ")) }
            .lastOrNull { it.getString("easy_consent") == "ACCEPTED" }
        while (synced() == null && System.currentTimeMillis() < until) start.settle()
        val sent = synced()
        assertNotNull(server.received.toString(), sent)
        assertEquals("EU", sent!!.getString("region"))
        assertEquals("SERVER", sent.getString("region_source"))

        val vendorList = runBlocking { ConsentManager.get().vendorListProvider!!.getSync()!! }
        assertTrue(server.requests.toString(), "GET /api/v3/vendor_list -> 200" in server.requests)
        assertEquals(2, vendorList.version)
        assertTrue(vendorList.vendors.any { it.name == "Sample Analytics Vendor" })

        // a locale change downloads the list in the new language (one app per test class: the modules are made once)
        assertEquals("en", vendorList.language)
        val provider = ConsentManager.get().vendorListProvider!!
        start.locale("fr-FR")
        val later = System.currentTimeMillis() + 20_000
        while (provider.settings.getVendorListLanguage().get() != "fr" && System.currentTimeMillis() < later) start.settle()
        assertEquals("fr", runBlocking { provider.getSync()!! }.language)
    }

    companion object {
        private val folder: File = Files.createTempDirectory("eu").toFile()
        private lateinit var server: CompanyServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            File(folder, "applies.json").writeText("""{"region":"eu","gdpr_vendor_list_version":2}""")
            File("start/server/vendor_list.json").copyTo(File(folder, "vendor_list.json"))
            server = CompanyServer(folder)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
            folder.deleteRecursively()
        }
    }
}
