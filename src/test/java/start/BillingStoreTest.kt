package start

import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

internal const val BILLING = "com.lorrafen.billing.unity.BillingPlugin"

/** Waits up to ten seconds for the store's background work to send [line] to Unity. */
internal fun GameStart.awaitLine(line: String) {
    val until = System.currentTimeMillis() + 10_000
    while (line !in output && System.currentTimeMillis() < until) settle()
    assertTrue("no \"$line\" in\n${output.joinToString("\n")}", line in output)
}

/** The game's store through the start: Play Billing's stand-in knows no products or purchases. */
@RunWith(RobolectricTestRunner::class)
class BillingStoreTest {
    private val start = GameStart()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun initAddLoadBuyConsume() {
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        assertEquals("call BillingPlugin.GetModuleVersion -> 5.22.0-streamB", start.call("$BILLING GetModuleVersion"))
        start.call("""$BILLING EasyStoreInit ["{\"appKey\":\"licence-key\"}"]""")
        start.awaitLine("""message to Unity: ESUpdateTransactionsFinished {"purchases":[]}""")
        start.call("""$BILLING EasyStoreAddProducts ["{\"consumable\":[\"coins_100\"],\"nonconsumable\":[\"remove_ads\"]}"]""")
        start.call("""$BILLING EasyStoreLoad ["{\"productIds\":[\"coins_100\",\"remove_ads\"]}"]""")
        start.awaitLine("""message to Unity: ESProductsRequestFinished {"products":[]}""")
        // a product Play does not know is refused before any flow opens
        start.call("""$BILLING EasyStoreBuy ["{\"productId\":\"remove_ads\",\"offerToken\":\"\"}"]""")
        start.awaitLine("message to Unity: ESBuyFailed {}")
        // a product not owned is not consumed
        start.call("""$BILLING EasyStoreConsume ["{\"productId\":\"coins_100\"}"]""")
        start.awaitLine("""message to Unity: ESConsumeTransactionFailed {"code":5,"productId":"coins_100"}""")
        assertEquals(
            """call BillingPlugin.EasyStoreBuy ["not json"] threw org.json.JSONException: No value for offerToken""",
            start.call("""$BILLING EasyStoreBuy ["not json"]""")
        )
    }
}
