// Stand-in for Google Play Billing (a service not to be had here): it connects, knows no products and
// no purchases but those a test gives it (StandInStore), and answers every buy unpaid.
package com.android.billingclient.api

import org.json.JSONObject

/** A product as Play describes it, read from its JSON (productId, type, subscriptionOfferDetails). */
class ProductDetails internal constructor(private val jsonString: String) {
    private val json = JSONObject(jsonString)

    val productId: String = json.optString("productId")

    val productType: String = json.optString("type")

    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = json.optJSONArray("subscriptionOfferDetails")?.let { offers ->
        List(offers.length()) { SubscriptionOfferDetails(offers.getJSONObject(it).optString("offerIdToken")) }
    }

    class SubscriptionOfferDetails internal constructor(val offerToken: String)

    override fun toString() = "ProductDetails{jsonString='$jsonString', parsedJson=$json, productId='$productId', productType='$productType'}"
}
