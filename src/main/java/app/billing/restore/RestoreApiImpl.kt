/*
 * Queries Google Play Billing for owned purchases and turns the callback-based queryPurchasesAsync
 * into a suspend call. Each query first awaits the BillingClient from the deferred. It then
 * suspends until RestorePurchasesListener resumes it with the list or a BillingException.
 */
package app.billing.restore

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import billing4.BillingLogger
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RestoreApiImpl(
    private val clientProvider: CompletableDeferred<BillingClient>,
) {

    /**
     * The queries run in sequence, not in parallel. If the in-app query throws, the exception
     * leaves this call and the subscription query never runs.
     */
    suspend fun restore(): List<Purchase> {
        val inAppList = restore(BillingClient.ProductType.INAPP)
        val subsList = restore(BillingClient.ProductType.SUBS)
        val list = inAppList + subsList
        return list
    }

    /** Every purchase Play knows of: in-app, then subscriptions. */
    suspend fun queryAllPurchases(): List<Purchase> = restore()

    private suspend fun restore(type: String): List<Purchase> {
        val request = ProductTypeParam(type)
        // This suspends until the client is completed elsewhere. If the deferred completes
        // exceptionally, that exception is thrown here.
        val client = clientProvider.await()
        val queryPurchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(request.type).build()
        val log = BillingLogger.instance
        if (log.enabled) {
            log.logger.log(Level.FINE, "[RestoreAction] subscribe: productType(${request.type})")
        }
        // Cancelling the caller does not cancel the Play query itself. A later resume from the
        // listener on the cancelled continuation is ignored.
        val list = suspendCancellableCoroutine<List<Purchase>> { continuation ->
            client.queryPurchasesAsync(queryPurchaseParams, RestorePurchasesListener(request, continuation))
        }
        return list
    }

}
