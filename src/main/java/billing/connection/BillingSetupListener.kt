/*
 * Turns the billing client's connection callbacks into the outcome of one suspended coroutine. A
 * successful setup resumes it with the client, a failing response code resumes it with a
 * BillingException, and a service disconnect cancels it. Only the first outcome reaches the
 * continuation. Later callbacks only log, or end the connection.
 */
package billing.connection

import billing3.BillingException
import billing4.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class BillingSetupListener(
  private val continuation: kotlinx.coroutines.CancellableContinuation<com.android.billingclient.api.BillingClient>,
  private val billingClient: com.android.billingclient.api.BillingClient
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
    if (BillingLogger.isEnabled) {
        BillingLogger.logger.log(Level.FINE, "[BillingClient] onBillingServiceDisconnected")
    }
        // A continuation can be resumed or cancelled only once, so a disconnect after setup has
        // already completed changes nothing here.
        if(!continuation.isCompleted) {
            continuation.cancel(
                BillingException.fromThrowable(
                    Throwable("Billing service disconnected")
                )
            )
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
    if (BillingLogger.isEnabled) {
        BillingLogger.logger.log(Level.FINE, "[BillingClient] onBillingSetupFinished(billingResult:$billingResult)")
    }
        // A second resume would throw IllegalStateException, so every result after completion goes
        // to the else branch instead.
        if(!continuation.isCompleted) {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> continuation.resume(billingClient)
                else -> continuation.resumeWithException(
                    BillingException.fromCode(
                        billingResult.responseCode
                    )
                )
            }
        } else {
            // Here the continuation has already completed and this client is not handed to anyone,
            // so a ready connection is closed rather than left open.
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        }
    }
}
