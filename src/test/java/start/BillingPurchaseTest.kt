package start

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Purchases behind Play Billing's stand-in, which knows only the product and purchases given here. */
@RunWith(RobolectricTestRunner::class)
class BillingPurchaseTest {
    private val start = GameStart()
    /**
     * A fresh RSA pair per test run. Its public half goes to EasyStoreInit as appKey, so only
     * purchases signed with this key match.
     */
    private val key = LicenceKey()

    @After
    fun reset() {
        UnityPlayer.receiver = null
    }

    @Test
    fun boughtProductIsAcknowledgedReportedAndConsumed() {
        val product = """{"productId":"coins_100","type":"inapp","title":"100 coins"}"""
        StandInStore.addProduct(product)
        start.launchGame()
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        start.call("""$BILLING EasyStoreInit ["{\"appKey\":\"${key.appKey}\",\"consumable\":[\"coins_100\"]}"]""")
        start.awaitLine("""message to Unity: ESUpdateTransactionsFinished {"purchases":[]}""")
        start.call("""$BILLING EasyStoreLoad ["{\"productIds\":[\"coins_100\"]}"]""")
        start.awaitLine("""message to Unity: ESProductsRequestFinished {"products":[$product]}""")

        // the flow opens for a known product; the buyer never pays
        start.call("""$BILLING EasyStoreBuy ["{\"productId\":\"coins_100\",\"offerToken\":\"\"}"]""")
        start.awaitLine("""message to Unity: ESPaymentTransactionFailed {"code":1}""")

        // a purchase signed with another key is neither acknowledged nor reported; Play's is both
        val forged = purchaseJson("coins_100", "forged")
        // Signed with a second, unrelated key pair, so its signature cannot match appKey.
        StandInStore.deliver(Purchase(forged, LicenceKey().sign(forged)))
        val bought = purchaseJson("coins_100", "paid")
        StandInStore.deliver(Purchase(bought, key.sign(bought)))
        start.awaitLine("""message to Unity: ESPaymentTransactionFinished {"purchases":[$bought]}""")
        start.awaitLine("""message to Unity: ESUpdateTransactionsFinished {"purchases":[$bought]}""")
        // Acknowledgement happens in the background, so the test waits for it before checking that
        // exactly one token was acknowledged.
        start.await("acknowledgement") { "paid" in StandInStore.acknowledged }
        assertEquals(listOf("paid"), StandInStore.acknowledged)
        assertFalse(start.output.any { "forged" in it })

        // The call's own output line marks where the last check starts looking, so the empty
        // purchase list sent at init cannot satisfy it.
        val consume = start.call("""$BILLING EasyStoreConsume ["{\"productId\":\"coins_100\"}"]""")
        start.awaitLine("""message to Unity: ESConsumeTransactionFinished {"purchases":[$bought]}""")
        assertEquals(listOf("paid"), StandInStore.consumed)
        // the purchases are queried again: none is left
        start.awaitLine("""message to Unity: ESUpdateTransactionsFinished {"purchases":[]}""", start.output.indexOf(consume))
    }
}
