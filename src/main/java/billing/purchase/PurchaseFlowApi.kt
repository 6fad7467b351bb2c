/*
 * Starts purchases by product id, with an explicit or a default offer token; launchFlowForProduct
 * forwards to the two-argument form.
 */
package billing.purchase

import android.app.Activity

interface PurchaseFlowApi {
    suspend fun launchFlow(activity: Activity, productId: String, offerToken: String)

    suspend fun launchFlow(activity: Activity, productId: String)

    suspend fun launchFlowForProduct(activity: Activity, productId: String) = launchFlow(activity, productId)
}
