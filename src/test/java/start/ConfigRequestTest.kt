package start

import app.config.web.RetryDelays
import com.google.firebase.analytics.FirebaseAnalytics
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
import org.robolectric.RuntimeEnvironment
import server.CompanyServer

/**
 * The config request chain: a failed cross-promo request is retried once its delay has passed;
 * the config's change and the cross-promo config's load reach analytics, and later events carry the
 * config's id.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigRequestTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun aFailedRequestIsRetriedAndTheConfigEventsCarryTheConfigId() {
        RetryDelays.retryDelays[0] = 1
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        start.call("com.lorrafen.config.unity.ConfigPlugin ConfigInit")
        val until = System.currentTimeMillis() + 60_000
        while (firebase.loggedEvents.none { it.name == "ad_lanvitec_config_loaded" } && System.currentTimeMillis() < until) start.settle()

        val promo = server.requests.filter { "/api/v2/config" in it }
        assertEquals(listOf("POST /api/v2/config -> 500", "POST /api/v2/config -> 200"), promo)
        assertTrue(firebase.loggedEvents.map { it.name }.toString(), firebase.loggedEvents.any { it.name == "ad_config_changed" })

        // once the requests are done, the config's id goes with the events
        val settled = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < settled) start.settle()
        start.call("""com.lorrafen.analytics.unity.AnalyticsPlugin AnalyticsSendEvent ["level_start", "{\"level\":\"1\"}"]""")
        val until2 = System.currentTimeMillis() + 10_000
        while (firebase.loggedEvents.none { it.name == "level_start" } && System.currentTimeMillis() < until2) start.settle()
        assertEquals("server-1", firebase.loggedEvents.last { it.name == "level_start" }.params?.getString("p_conf_id"))
    }

    companion object {
        private lateinit var server: CompanyServer

        /** The README's sample answers; the cross-promo path fails once, the events config sends the config's events to Firebase. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val folder = Files.createTempDirectory("server").toFile()
            File("start/server").copyRecursively(folder)
            File(folder, "fail_once.txt").writeText("/api/v2/config\n")
            File(folder, "events_config.csv").appendText("ad_config_changed,0,,0,0,1,0,0,0,\nad_lanvitec_config_loaded,0,,0,0,1,0,0,0,\n")
            server = CompanyServer(folder)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
