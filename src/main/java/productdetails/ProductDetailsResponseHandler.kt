/*
 * Completes the coroutine suspended in queryProductDetails when the billing library reports a
 * details query result. An OK code resumes it with the returned product details list. Any other
 * code resumes it with the BillingException that fromCode builds, which is thrown at the caller's
 * suspension point.
 */
package productdetails

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import billing3.BillingException
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import billing4.BillingLogger

internal class ProductDetailsResponseHandler(
    request: ProductDetailsRequest,
    private val continuation: CancellableContinuation<List<ProductDetails>>
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        if (BillingLogger.enabled) {
            BillingLogger.logger.log(
                Level.FINE,
                "[ProductDetailsAction] subscribe: queryProductDetailsAsync(billingResult:$billingResult, productDetailsResult:$productDetailsResult)"
            )
        }
        // Only OK counts as success, so every other response code ends the call with an exception
        // rather than an empty list.
        when (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            true -> continuation.resume(productDetailsResult.productDetailsList)
            else -> continuation.resumeWithException(BillingException.fromCode(billingResult.responseCode))
        }
    }
}
