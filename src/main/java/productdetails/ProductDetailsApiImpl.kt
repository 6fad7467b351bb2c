/*
 * Fetches Play Billing product details by awaiting a deferred BillingClient and wrapping its
 * callback-based queryProductDetailsAsync in a suspending call. getProductDetails groups ids by
 * the type BillingSettings reports and queries each non-empty group with that type, while the
 * other methods query one type or one id. Each query suspends until ProductDetailsResponseHandler
 * resumes it with the list or an exception.
 */
package productdetails

import app.billing2.BillingSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import billing4.BillingLogger

internal class ProductDetailsApiImpl(
    private val productTypeResolver: BillingSettings,
    private val billingClientProvider: CompletableDeferred<BillingClient>
) : ProductDetailsApi {

    suspend fun getProductDetailsById(productId: String): ProductDetails {
        val productType = productTypeResolver.getProductType(productId)
        // first() throws NoSuchElementException if the query returns no details for this id.
        return getProductDetailsOfType(listOf(productId), productType).first()
    }

    suspend fun getProductDetailsOfType(
        productIds: List<String>,
        type: String
    ): List<ProductDetails> {
        val client = billingClientProvider.await()
        return queryProductDetails(client, productIds, type)
    }

    suspend fun queryProductDetails(
        client: BillingClient,
        productIds: List<String>,
        type: String
    ): List<ProductDetails> = suspendCancellableCoroutine { continuation ->

        val request = ProductDetailsRequest(productIds, type)
        val products = productIds.map {
            Product.newBuilder()
                .setProductId(it)
                .setProductType(request.type)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        if (BillingLogger.enabled) {
            BillingLogger.logger.log(Level.FINE, "[ProductDetailsAction] subscribe: productType(${request.type})")
        }
        // The handler gets the continuation and is what resumes this coroutine when the library
        // calls back.
        client.queryProductDetailsAsync(params, ProductDetailsResponseHandler(request, continuation))
    }

    override suspend fun getProductDetails(productIds: List<String>): List<ProductDetails> {
        // Any type other than SUBS is treated as in-app, and the resolver is asked twice for each
        // id.
        val subs = productIds.filter { productTypeResolver.getProductType(it) == ProductType.SUBS }
        val inApp = productIds.filter { productTypeResolver.getProductType(it) != ProductType.SUBS }

        if (BillingLogger.enabled) {
            BillingLogger.logger.log(
                Level.FINE,
                "[ProductDetailsApi] getProductDetails: Subscriptions($subs), InApp($inApp)"
            )
        }
        // An empty id list falls through to a single INAPP query with an empty product list.
        if(subs.isEmpty() || inApp.isEmpty()) {
            val client = billingClientProvider.await()
            return if(subs.isNotEmpty()) {
                queryProductDetails(client, subs, ProductType.SUBS)
            } else {
                queryProductDetails(client, inApp, ProductType.INAPP)
            }
        } else {
            // The two queries run one after another, INAPP first, yet subscription details come
            // first in the result: ids [a (subs), b (inapp)] return details of a, then b.
            val client = billingClientProvider.await()
            val inAppDetails = queryProductDetails(client, inApp, ProductType.INAPP)
            val subsDetails = queryProductDetails(client, subs, ProductType.SUBS)
            return subsDetails + inAppDetails
        }
    }
}
