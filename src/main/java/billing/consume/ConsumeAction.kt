/*
 * Wraps the Play Billing client's callback-based consume in a suspending call for one purchase
 * token. consume builds the request from the token given at construction and passes it to
 * consumeAsync. The callback then resumes the coroutine once, either with the OK code or with an
 * exception.
 */
package billing.consume

import action.BillingAction
import billing3.BillingException
import billing4.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ConsumeAction(private val purchaseToken: String) : BillingAction(0) {

  internal suspend fun consume(client: BillingClient) = suspendCancellableCoroutine<Int> { emitter ->
    val request: ConsumeParams = ConsumeParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()

    BillingLogger.log(Level.FINE) { "[ConsumeAction] subscribe: token($purchaseToken)" }
    client.consumeAsync(request) { billingResult, _ ->
      BillingLogger.log(Level.FINE) {  "[ConsumeAction] subscribe: consumeAsync(billingResult:$billingResult, token:$purchaseToken)" }
      val responseCode = billingResult.responseCode
      // Only OK counts as success. BillingException.fromCode turns any other code into an
      // exception that consume throws in its caller.
      if (responseCode == BillingClient.BillingResponseCode.OK) {
        emitter.resume(responseCode)
      } else {
        emitter.resumeWithException(BillingException.fromCode(responseCode))
      }
    }
  }
}
