package start

import com.google.firebase.analytics.FirebaseAnalytics
import com.unity3d.player.UnityPlayer
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.CompanyServer

/** Events config and server events: the server's events config routes what the game sends; server events are loaded and sent. */
@RunWith(RobolectricTestRunner::class)
class ServerAnalyticsTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theEventsConfigRoutesEventsAndServerEventsAreSent() {
        val start = GameStart()
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        fun logged() = firebase.loggedEvents.map { it.name }
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        // the server's config turns server events on: the one of the sample goes to Firebase
        val until = System.currentTimeMillis() + 60_000
        while ((server.requests.none { it.endsWith("config.csv -> 200") } || "promo_reward" !in logged()) &&
            System.currentTimeMillis() < until
        ) start.settle()
        assertTrue(server.requests.toString(), "GET /api/v1/server-events -> 200" in server.requests)
        assertTrue(logged().toString(), "promo_reward" in logged())

        // the bundled events config names no event; the server's sends level_start to Firebase
        start.call("""com.lorrafen.analytics.unity.AnalyticsPlugin AnalyticsSendEvent ["level_start", "{\"level\":\"1\"}"]""")
        start.waitFor(2.0)
        assertTrue(logged().toString(), "level_start" in logged())
    }

    companion object {
        private lateinit var server: CompanyServer

        /** Before the Application starts: its modules ask the servers at once. The README's sample answers. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = CompanyServer(File("start/server"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
