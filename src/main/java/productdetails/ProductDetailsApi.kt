package productdetails

import com.android.billingclient.api.ProductDetails

/**
 * Product details lookup that suspends until the billing callback answers.
 */
interface ProductDetailsApi {

    /**
     * Retrieves the [ProductDetails] for the given product ids.
     */
    suspend fun getProductDetails(productIds: List<String>): List<ProductDetails>
}
