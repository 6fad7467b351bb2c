/*
 * Bridges a PurchasesResponseListener callback to a coroutine continuation. It logs the raw
 * response, then resumes with the purchase list on OK, or fails the continuation with a
 * BillingException built from the response code.
 */
package app.billing.restore

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import billing3.BillingException
import billing4.BillingLogger
import java.util.logging.Level
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RestorePurchasesListener(
    productType: ProductTypeParam,
    private val continuation: Continuation<List<Purchase>>,
) : PurchasesResponseListener {

    /**
     * Play should call this once per instance, because resuming the same continuation twice throws
     * IllegalStateException.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>
    ) {
        val log = BillingLogger.instance
        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[RestoreAction] subscribe: queryPurchasesAsync(billingResult:$billingResult, purchaseList:$purchaseList)"
            )
        }
        // Every non-OK code becomes an exception, so the caller gets either the full list or a
        // failure, never a partial result.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> continuation.resume(purchaseList)
            else -> continuation.resumeWithException(BillingException.fromCode(billingResult.responseCode))
        }
    }
}
