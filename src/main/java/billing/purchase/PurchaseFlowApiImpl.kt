/*
 * Looks up product details by id, picks an offer token and runs a PurchaseFlowAction once the
 * shared billing client deferred completes. Failures inside the launch are logged and emitted as
 * an ESPaymentTransactionFailed analytics event instead of being thrown, so callers return
 * normally. Cancellation is rethrown so that coroutine cancellation still propagates.
 */
package billing.purchase

import analytics.ClickPreference
import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import billing2.BillingErrorResultEvent
import billing3.BillingException
import billing4.BillingLogger
import productdetails.ProductDetailsApiImpl
import java.util.logging.Level

internal class PurchaseFlowApiImpl(
    private val billingClientProvider: CompletableDeferred<BillingClient>,
    private val productRepository: ProductDetailsApiImpl,
    private val analyticsEvents: ClickPreference
) : PurchaseFlowApi {

    private suspend fun launchFlow(activity: Activity, productDetails: ProductDetails, offerToken: String) {
        try
        {
            val purchaseAction = PurchaseFlowAction(activity, productDetails, offerToken)
            // Suspends until the deferred client is completed; the action is built first but does
            // nothing until executeOn.
            val client = billingClientProvider.await()
            return purchaseAction.executeOn(client)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable){
            val log = BillingLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[PurchaseFlowApi] launchFlow error: $e")
            }

            val productId = productDetails.productId
            val error = BillingException.fromThrowable(e)

            // Failures are reported as an analytics event instead of being rethrown
            BillingErrorResultEvent("ESPaymentTransactionFailed", error)
                .run {
                    // The event carries the product id alongside the error so the failure can be
                    // tied to a product.
                    params["productId"] = productId
                    analyticsEvents.emit(this)
                }
        }
    }

    override suspend fun launchFlow(activity: Activity, productId: String, offerToken: String) {
        // The lookup runs outside the private method's try, so a failure here reaches the caller
        // instead of becoming an analytics event.
        val productInfo = productRepository.getProductDetailsById(productId)

        val log = BillingLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[PurchaseFlowApi] launchFlow: productInfo($productInfo)")
        }

        return launchFlow(activity, productInfo, offerToken)
    }

    override suspend fun launchFlow(activity: Activity, productId: String) {
        val productInfo = productRepository.getProductDetailsById(productId)

        val log = BillingLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[PurchaseFlowApi] launchFlow: productInfo($productInfo)")
        }

        // Uses the first subscription offer's token, or an empty one when there is none
        val offerToken = productInfo.subscriptionOfferDetails?.get(0)?.offerToken ?: ""

        // When there are no offers, the empty token reaches PurchaseFlowAction, which then skips
        // setOfferToken.
        return launchFlow(activity, productInfo, offerToken)
    }
}
