/*
 * Builds billing flow parameters for one product and launches the Play Billing purchase screen on
 * the held activity, suspending until the launch call returns. The activity is held weakly, so
 * executeOn throws if it has already been collected. Any response other than OK resumes the caller
 * with a BillingException built from that code.
 */
package billing.purchase

import android.app.Activity
import billing3.BillingException
import billing4.BillingLogger
import action.Action as FileCache
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import java.lang.ref.WeakReference
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Launches the billing flow for a single product and offer token.
 */
class PurchaseFlowAction(
    activity: Activity,
    private val productInfo: ProductDetails,
    private val offerToken: String,
) : FileCache(0) {
    /**
     * Read only inside executeOn; a cleared reference makes that call throw
     * IllegalArgumentException before anything is launched.
     */
    private val activityRef = WeakReference(activity)

    suspend fun executeOn(client: BillingClient): Unit = suspendCancellableCoroutine { continuation ->
        val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productInfo)

        // In-app products have no offers, so only subscriptions get a token
        if (productInfo.productType != BillingClient.ProductType.INAPP) {
            // A blank token is left unset, such as the empty string passed when a subscription has
            // no offers.
            if (offerToken.isNotBlank()) {
                builder.setOfferToken(offerToken)
            }
        }

        val productDetailsParamsList = listOf(builder.build())

        val launchParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        val activity = activityRef.get() ?: throw IllegalArgumentException("Required value was null.")

        val log = BillingLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[PurchaseFlowAction] subscribe, launch billing flow: productInfo($productInfo)")
        }

        // launchBillingFlow reports only whether the flow started, not the purchase outcome, so
        // the continuation is resumed right here.
        val billingResult = client.launchBillingFlow(activity, launchParams)
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[PurchaseFlowAction] subscribe, billingResult($billingResult)")
        }

        // For example, OK resumes with Unit, while any other code resumes with
        // BillingException.fromCode of that code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.resume(Unit)
        } else {
            continuation.resumeWithException(BillingException.fromCode(billingResult.responseCode))
        }
    }
}
