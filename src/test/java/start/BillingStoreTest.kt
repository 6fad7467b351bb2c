package start

import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

internal const val BILLING = "com.lorrafen.billing.unity.BillingPlugin"

/** Waits up to ten seconds for the store's background work to make [done] true. */
internal fun GameStart.await(what: String, done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < until) settle()
    assertTrue("no $what in\n${output.joinToString("\n")}", done())
}

/** Waits for [line] to be sent to Unity (after the first [from] lines). */
internal fun GameStart.awaitLine(line: String, from: Int = 0) = await("\"$line\"") { line in output.drop(from) }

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

/** The app's licence key pair: Play signs purchases with the private key, the app holds the public one. */
internal class LicenceKey {
    private val pair = java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    val appKey: String = java.util.Base64.getEncoder().encodeToString(pair.public.encoded)

    fun sign(json: String): String = java.security.Signature.getInstance("SHA1withRSA").run {
        initSign(pair.private)
        update(json.toByteArray())
        java.util.Base64.getEncoder().encodeToString(sign())
    }
}

/** Play's JSON for a purchase of [productId], not yet acknowledged. */
internal fun purchaseJson(productId: String, token: String) =
    """{"orderId":"GPA.$token","packageName":"com.lorrafen.solitaire.klondike.free","productId":"$productId","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","acknowledged":false}"""
