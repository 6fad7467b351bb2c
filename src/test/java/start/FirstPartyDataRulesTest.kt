/*
 * Checks that a server config turning Velsavio's first-party data off leaves the Norlano upload
 * list empty after an interstitial is cached, shown and closed. The companion builds that server
 * before the Application starts, from a temporary copy of the sample answers with config.json
 * rewritten. The test waits for the server's init answer before starting the ads, so the ads run
 * under the rewritten config.
 */
package start

import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.template.TemplateActivity
import com.norlano.adn.managers.ODCAdSdk
import com.unity3d.player.UnityPlayer
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.CompanyServer

/** First-party data's rule: a config that turns the Velsavio sink off leaves it unfed. */
@RunWith(RobolectricTestRunner::class)
class FirstPartyDataRulesTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theServersConfigTurningTheSinkOffLeavesItUnfed() {
        start.goOnline()
        start.launchGame()
        // the server's config has come and is the one the ads go by
        val until = System.currentTimeMillis() + 30_000
        // Settles in a loop until an /api/v1/init request has been answered with 200, or 30
        // seconds pass.
        while (server.requests.none { "/api/v1/init -> 200" in it } && System.currentTimeMillis() < until) start.settle()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        AdsPlugin.AdsInit("{}")
        assertTrue(start.waitFor("EASdkInitialized"))
        AdsPlugin.EnableInterstitial()
        assertTrue(start.waitFor("EAInterstitialStateChanged {\"state\":\"cached\"}"))
        assertTrue(AdsPlugin.ShowInterstitial("interstitial"))
        start.settle()
        start.follow()
        start.tap("ad_close")
        assertTrue(start.activity is TemplateActivity)
        // A fixed two-second wait gives an upload made off the main thread time to land. The whole
        // list is then compared with empty, so any event from any ad scene fails the test.
        start.waitFor(2.0)
        assertEquals(emptyList<Map<String, Any>>(), ODCAdSdk.getInstance().uploaded.toList())
    }

    companion object {
        private lateinit var server: CompanyServer

        /** The README's sample answers, with the config's first-party data off for Velsavio. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // A fresh temporary folder for each class, so the sample folder under start/server is
            // never changed.
            val folder = Files.createTempDirectory("firstparty").toFile()
            File("start/server").copyRecursively(folder)
            val config = File(folder, "config.json")
            // The replace matches the text exactly, spacing included. If config.json spells the
            // entry any other way, the file is written back unchanged.
            config.writeText(config.readText().replace("\"velsavio\": {\"first_party_data\": 1}", "\"velsavio\": {\"first_party_data\": 0}"))
            server = CompanyServer(folder)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
