package start

import com.unity3d.player.UnityPlayer
import java.io.File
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

/** Remote config: ConfigInit sends the server's config once it comes, and a config trigger asks for it again. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun theServersConfigReachesUnityAndATriggerAsksAgain() {
        val start = GameStart()
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        start.call("com.lorrafen.config.unity.ConfigPlugin ConfigInit")
        // the stored (bundled) config at once, the server's once it has come
        val received = start.await(60) { it.startsWith("message to Unity: EConfigReceived") && "daily_bonus" in it }
        assertNotNull(start.output.joinToString("\n") + server.requests, received)
        assertEquals(listOf("POST /api/v1/init -> 200"), server.requests.filter { "/api/v1/init" in it })
        // the config turns cross-promo on: its campaigns are asked for after it
        val until = System.currentTimeMillis() + 10_000
        while ("POST /api/v2/config -> 200" !in server.requests && System.currentTimeMillis() < until) start.settle()
        assertTrue(server.requests.toString(), "POST /api/v2/config -> 200" in server.requests)

        // the server's config has a trigger on the product metric p_level at 3: reaching it asks
        // again, and the unchanged answer (304) still tells Unity the config was updated
        val from = start.output.size
        start.call("""com.lorrafen.metrics.unity.MetricsPlugin RegisterMetrics ["[{\"key\":\"p_level\",\"ttl\":\"lifetime\",\"type\":\"Int\",\"value\":0}]"]""")
        start.call("""com.lorrafen.metrics.unity.MetricsPlugin IncMetric ["p_level", "3"]""")
        assertNotNull(start.await(20, from) { it.startsWith("message to Unity: EConfigUpdated") })
        assertTrue(server.requests.toString(), "POST /api/v1/init -> 304" in server.requests)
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
