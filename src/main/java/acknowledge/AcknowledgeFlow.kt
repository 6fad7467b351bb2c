/*
 * Acknowledges each purchase holder it receives and emits the acknowledged token upstream. For
 * each holder it suspends until the billing client is ready, builds acknowledgement params from
 * the purchase token, then suspends until the response listener resumes it. Only then is the token
 * emitted, so purchases are acknowledged one at a time, in order.
 */
package acknowledge

import billing4.BillingLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AcknowledgeFlow(
    private val upstream: FlowCollector<String>,
    private val acknowledgeClientSource: AcknowledgeClientSource
) : FlowCollector<PurchaseHolder> {

    override suspend fun emit(value: PurchaseHolder) {
        val client = acknowledgeClientSource.clientProvider.await()

        val purchaseToken = value.purchase.purchaseToken
        val params = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        val level = Level.FINE
        if (BillingLogger.isEnabled) {
            BillingLogger.logger.log(level, "[AcknowledgeAction] subscribe: purchaseToken($purchaseToken)")
        }

        // A failed response throws here, so no token is emitted for that purchase and the
        // exception leaves emit.
        upstream.emit(
            suspendCancellableCoroutine<String> { continuation ->
                client.acknowledgePurchase(params, AcknowledgeResponseListener(value, continuation, params))
            }
        )
    }
}
