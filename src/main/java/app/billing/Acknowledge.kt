package app.billing

import billing3.BillingException
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The acknowledgement request for one purchase token. */
internal object AcknowledgeParams {
    operator fun invoke(purchaseToken: String): AcknowledgePurchaseParams =
        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
}

/** Acknowledges a purchase and returns its token; a response other than OK throws its BillingException. */
internal suspend fun BillingClient.acknowledge(params: AcknowledgePurchaseParams): String =
    suspendCancellableCoroutine { continuation ->
        acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                continuation.resume(params.purchaseToken)
            } else {
                continuation.resumeWithException(BillingException.fromCode(result.responseCode))
            }
        }
    }
