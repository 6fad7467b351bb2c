/*
 * Bridges the billing library's acknowledgement callback back into the suspended coroutine. An OK
 * response code resumes it with the purchase token. Any other code resumes it with an exception
 * built from that code, which is thrown where the coroutine was suspended.
 */
package acknowledge

import billing3.BillingException
import billing4.BillingLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class AcknowledgeResponseListener(
    holder: PurchaseHolder,
    private val continuation: CancellableContinuation<String>,
    private val params: AcknowledgePurchaseParams
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val level = Level.FINE
        if (BillingLogger.isEnabled) {
            BillingLogger.logger.log(level, "[AcknowledgeAction] subscribe: acknowledgePurchase(billingResult:$billingResult)")
        }
        val responseCode = billingResult.responseCode
        // Each callback resumes the continuation, and a continuation can only be resumed once.
        when (responseCode) {
            // The token is read from the request params, which were built from the purchase's own
            // token, so the two match.
            BillingClient.BillingResponseCode.OK -> continuation.resume(params.purchaseToken)
            else -> continuation.resumeWithException(BillingException.fromResponseCode(responseCode))
        }
    }
}
