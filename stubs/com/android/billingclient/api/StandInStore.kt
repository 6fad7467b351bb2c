// Stand-in for Google Play Billing (a service not to be had here): it connects, knows no products and
// no purchases but those a test gives it (StandInStore), and answers every buy unpaid.
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the stand-in's Play store knows. Not part of Play Billing: only a test's own call gives it
 * products ([addProduct]) or a purchase ([deliver]); it keeps the tokens acknowledged and consumed.
 */
object StandInStore {
    private val products = CopyOnWriteArrayList<ProductDetails>()
    private val owned = CopyOnWriteArrayList<Purchase>()
    private val clients = CopyOnWriteArrayList<Client>()
    private val main = Handler(Looper.getMainLooper())

    val acknowledged: MutableList<String> = CopyOnWriteArrayList()
    val consumed: MutableList<String> = CopyOnWriteArrayList()

    /** A test's product, from Play's JSON for it (productId, type, ...). */
    fun addProduct(json: String) {
        products += ProductDetails(json)
    }

    /** A test's purchase: owned from now on and reported to every client's purchases listener. */
    fun deliver(purchase: Purchase) {
        owned += purchase
        main.post { clients.forEach { it.listener.onPurchasesUpdated(ok(), mutableListOf(purchase)) } }
    }

    private fun ok() = BillingResult(BillingClient.BillingResponseCode.OK)

    private fun typeOf(purchase: Purchase) =
        if (purchase.originalJson.contains("autoRenewing")) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

    internal class Client(val listener: PurchasesUpdatedListener) : BillingClient() {
        override var isReady = false

        override fun startConnection(listener: BillingClientStateListener) {
            clients += this
            isReady = true
            listener.onBillingSetupFinished(ok())
        }

        override fun endConnection() {
            clients -= this
            isReady = false
        }

        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            val found = params.productList.mapNotNull { asked ->
                products.firstOrNull { it.productId == asked.productId && it.productType == asked.productType }
            }
            listener.onProductDetailsResponse(ok(), QueryProductDetailsResult(found))
        }

        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
            listener.onQueryPurchasesResponse(ok(), owned.filter { typeOf(it) == params.productType }.toMutableList())
        }

        /** The flow opens; the buyer never pays, so the purchase ends cancelled. */
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            main.post { listener.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), null) }
            return ok()
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            val known = owned.any { it.purchaseToken == params.purchaseToken }
            if (known) acknowledged += params.purchaseToken
            listener.onAcknowledgePurchaseResponse(BillingResult(if (known) BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.ITEM_NOT_OWNED))
        }

        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            val purchase = owned.firstOrNull { it.purchaseToken == params.purchaseToken }
            if (purchase != null) {
                owned -= purchase
                consumed += params.purchaseToken
            }
            listener.onConsumeResponse(
                BillingResult(if (purchase != null) BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.ITEM_NOT_OWNED),
                params.purchaseToken
            )
        }
    }
}
