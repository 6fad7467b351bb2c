/*
 * Carries a remove-ads purchase from the store through the game into the ads module. A remove_ads
 * product is added to StandInStore, the game is launched, and the billing store is set up with it
 * as non-consumable. A signed purchase is then delivered and the test waits for it to reach Unity
 * and be acknowledged. The test then makes the call the game would make, SetRemoveAdsPurchased
 * with true, and reads the ads module's preferences to find the flag set.
 */
package start

import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A remove-ads purchase: the store reports it to the game, and the game passes it to the ads module
 * through its ads plugin (SetRemoveAdsPurchased).
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPurchaseTest {
    /**
     * Drives the game and records its output lines.
     */
    private val start = GameStart()
    /**
     * Supplies the app key and the purchase signature.
     */
    private val key = LicenceKey()

    @After
    fun reset() {
        // UnityPlayer.receiver is static and is cleared after each test.
        UnityPlayer.receiver = null
    }

    @Test
    fun removeAdsPurchaseReachesTheAdsModule() {
        // Added before launch and EasyStoreInit, so the store already knows the product when it is
        // queried.
        StandInStore.addProduct("""{"productId":"remove_ads","type":"inapp","title":"No ads"}""")
        // launchGame returns the activity; its application is used to read the preferences later.
        val app = start.launchGame().application
        start.call("""com.lorrafen.modules.unity.UnityPlugin UnityInit ["{}", "handler"]""")
        start.call("""$BILLING EasyStoreInit ["{\"appKey\":\"${key.appKey}\",\"nonconsumable\":[\"remove_ads\"]}"]""")
        start.awaitLine("""message to Unity: ESUpdateTransactionsFinished {"purchases":[]}""")
        val bought = purchaseJson("remove_ads", "no-ads")
        StandInStore.deliver(Purchase(bought, key.sign(bought)))
        start.awaitLine("""message to Unity: ESPaymentTransactionFinished {"purchases":[$bought]}""")
        // A non-consumable is acknowledged rather than consumed; the wait ends when its token
        // "no-ads" is in the acknowledged set.
        start.await("acknowledgement") { "no-ads" in StandInStore.acknowledged }

        start.call("com.lorrafen.ads.unity.AdsPlugin SetRemoveAdsPurchased [true]")
        // Settles so the ads module's write has run before the preferences are read.
        start.settle()
        val stored = app.getSharedPreferences("com.lorrafen.ADS_IN_APP", Context.MODE_PRIVATE)
        // The default is false, so the check passes only if the flag was actually written.
        assertTrue(stored.getBoolean("disable_ads_purchased", false))
    }
}
