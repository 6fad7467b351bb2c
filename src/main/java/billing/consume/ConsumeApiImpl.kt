/*
 * Consumes purchases and reports each outcome on a shared event flow. consumeProduct matches a
 * product id to a purchase in the first value of the settings' purchase flow, then passes it to
 * consumePurchase. consumePurchase waits for the billing client, runs a ConsumeAction and emits a
 * success or failure event. Both paths rethrow after emitting, so callers also see the error.
 */
package billing.consume

import app.billing2.BillingSettings
import billing2.BillingErrorCodeEvent
import billing2.BillingEvent
import billing2.PurchaseSuccessEvent
import billing3.BillingException
import billing4.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import java.util.logging.Level

internal class ConsumeApiImpl(
    private val config: BillingSettings,
    private val billingClientProvider: CompletableDeferred<BillingClient>,
    private val eventFlow: MutableSharedFlow<BillingEvent>
): ConsumeApi {

  override suspend fun consumeProduct(productId: String) {
    runCatching {
      val purchases = config.purchases.first()
      purchases?.find { it.products.contains(productId) }
          ?: throw NoSuchElementException("Purchase not found for $productId")
    }.onSuccess { purchase: Purchase ->
      consumePurchase(purchase)
    }.getOrElse {
      // Reached only when the lookup fails, from a null list or no matching product. A failure
      // inside consumePurchase escapes from onSuccess before this point, so it emits only its own
      // event.
      BillingLogger.log(Level.SEVERE) { "[ConsumeApi] consumeProduct error:$it" }
      eventFlow.emit(
          BillingErrorCodeEvent("ESConsumeTransactionFailed", 5).apply { params["productId"] = productId }
      )
      throw it
    }
  }

  suspend fun consumePurchase(purchase: Purchase) {
        runCatching {
          val action = ConsumeAction(purchase.purchaseToken)
          // await suspends until the client deferred is completed.
          action.consume(billingClientProvider.await())
        }.onSuccess {
          BillingLogger.log(Level.FINE) { "[ConsumeApi] Consumed $purchase" }
          eventFlow.emit(PurchaseSuccessEvent("ESConsumeTransactionFinished", purchase))
        }.getOrElse {
          BillingLogger.log(Level.SEVERE) { "[ConsumeApi] consumeProduct error:$it" }
          eventFlow.emit(
              BillingErrorCodeEvent("ESConsumeTransactionFailed", BillingException.fromThrowable(it)).apply {
                params["productId"] = purchase.products[0]
              }
          )
          throw it
        }
  }
}
