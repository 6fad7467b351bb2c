/*
 * Extends a Play Billing Purchase, built from its JSON and signature, with a mutable acknowledged
 * flag that isAcknowledged reads and writes. It also sets a product type: subscription whenever
 * the raw JSON text contains autoRenewing anywhere, otherwise in-app. Equality and hash use only
 * products, order id, package name and purchase token.
 */
package billing

import androidx.core.util.ObjectsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.json.JSONException

class BillingPurchase @Throws(JSONException::class) constructor(json: String, signature: String, @JvmField var acknowledged: Boolean) :
    Purchase(json, signature) {

    /**
     * Returns the product type associated with this purchase.
     */
    @JvmField
    val productType = if (json.contains("autoRenewing", false)) BillingClient.ProductType.SUBS
    else BillingClient.ProductType.INAPP

    /** Whether the purchase is reported to the server: the [acknowledged] flag. */
    override var isAcknowledged: Boolean
        get() = acknowledged
        set(value) {
            acknowledged = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never compares equal to this
        // one.
        if (other == null || BillingPurchase::class.java != other.javaClass) return false
        val that = other as BillingPurchase
        return products == that.products && orderId == that.orderId && packageName == that.packageName && purchaseToken == that.purchaseToken
    }

    override fun hashCode(): Int {
        return ObjectsCompat.hash(products, orderId, packageName, purchaseToken)
    }

}
