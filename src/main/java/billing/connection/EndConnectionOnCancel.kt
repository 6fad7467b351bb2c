/*
 * Ends the client's connection, if it is ready, when invoked as a (Throwable?) -> Unit callback,
 * whatever the throwable.
 */
package billing.connection

import com.android.billingclient.api.BillingClient

internal class EndConnectionOnCancel(
  private val billingClient: BillingClient
) : (Throwable?) -> Unit {

    override operator fun invoke(e: Throwable?) {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }
}
