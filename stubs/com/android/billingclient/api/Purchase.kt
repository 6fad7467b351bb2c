// Stand-in for Google Play Billing (a service not to be had here): it connects, knows no products and
// no purchases but those a test gives it (StandInStore), and answers every buy unpaid.
package com.android.billingclient.api

import org.json.JSONException
import org.json.JSONObject

/** A purchase as Play reports it: its JSON ([originalJson]) and the signature of that JSON. */
open class Purchase @Throws(JSONException::class) constructor(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").takeIf { it.isNotEmpty() })

    val orderId: String? get() = json.optString("orderId").takeIf { it.isNotEmpty() }

    val packageName: String get() = json.optString("packageName")

    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))

    /** The JSON's state 4 is pending, any other purchased. */
    val purchaseState: Int get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    open val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")

    override fun toString() = "Purchase. Json: $originalJson"
}
