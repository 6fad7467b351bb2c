/*
 * Reports a bought product to a purchase validator run on this machine. Before the class runs,
 * PurchaseServer's validator URLs are pointed at a local HttpServer that records each request
 * body. The test launches the game, sets up the store with a signed app key, delivers a signed
 * purchase through StandInStore and waits for it to reach Unity. It then waits for a report,
 * settles a few more rounds and checks that exactly one report arrived, carrying the purchase
 * token.
 */
package start

import app.web.purchase.PurchaseServer
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.sun.net.httpserver.HttpServer
import com.unity3d.player.UnityPlayer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bought product is reported, with the device, to the purchase validator (here on this machine). */
@RunWith(RobolectricTestRunner::class)
class PurchaseReportTest {
    /**
     * Drives the game and records the output lines the test awaits.
     */
    private val start = GameStart()
    /**
     * Supplies the app key passed to EasyStoreInit and the signature that goes with each delivered
     * purchase.
     */
    private val key = LicenceKey()

    @After
    fun reset() {
        // UnityPlayer.receiver is static state shared by all tests, so it is set back to null
        // after each one.
        UnityPlayer.receiver = null
    }

    companion object {
        private lateinit var regionServer: RegionServer
        /**
         * Port 0 lets the system choose a free port; the real port is read from validator.address
         * when the URL is built.
         */
        private val validator = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        /**
         * The handler runs on the server's thread while the test thread reads the list, hence a
         * thread-tolerant list.
         */
        private val reports = CopyOnWriteArrayList<String>()

        /** The identifiers a report waits for come once the region is answered. */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            regionServer = RegionServer("other")
            validator.createContext("/validator") { exchange ->
                reports += exchange.requestBody.readBytes().decodeToString()
                // A response length of -1 sends the 200 with no body.
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            validator.start()
            // Both URLs point at the same local address, so whichever one the purchase path uses,
            // the report reaches the recorder.
            PurchaseServer.validatorUrl = "http://127.0.0.1:${validator.address.port}/validator"
            PurchaseServer.testValidatorUrl = PurchaseServer.validatorUrl
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            regionServer.close()
            // stop(0) closes the server at once without waiting for exchanges in progress.
            validator.stop(0)
        }
    }

    @Test
    fun boughtProductIsReportedOnce() {
        start.goOnline()
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        start.call("""$BILLING EasyStoreInit ["{\"appKey\":\"${key.appKey}\",\"consumable\":[\"coins_100\"]}"]""")
        // The store's first query reports an empty purchase list; waiting for it ensures the store
        // is ready before a purchase is delivered.
        start.awaitLine("""message to Unity: ESUpdateTransactionsFinished {"purchases":[]}""")
        val bought = purchaseJson("coins_100", "paid")
        StandInStore.deliver(Purchase(bought, key.sign(bought)))
        start.awaitLine("""message to Unity: ESPaymentTransactionFinished {"purchases":[$bought]}""")
        // Waits until at least one report has arrived.
        start.await("report") { reports.isNotEmpty() }
        // once sent, the purchase is marked reported and not sent again
        repeat(5) { start.settle() }
        // The extra settle rounds give a second report a chance to go out; the count must stay 1.
        assertEquals(1, reports.size)
        val purchases = JSONObject(reports.single()).getJSONArray("purchases")
        assertEquals(1, purchases.length())
        // The token "paid" given to purchaseJson comes back inside the report's nested json
        // object.
        assertEquals("paid", purchases.getJSONObject(0).getJSONObject("json").getString("purchaseToken"))
    }
}
