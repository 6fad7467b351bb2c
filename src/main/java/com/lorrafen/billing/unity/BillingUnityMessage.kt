/*
 * Adds product and purchase lists to a Unity message as JSON arrays stored under a given name.
 * Products become JSON by extracting the raw JSON from their string form. Purchases become JSON
 * from their originalJson. Each put method returns the message, so calls can be chained.
 */
package com.lorrafen.billing.unity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lorrafen.unity.UnityMessage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Unity message with additional extensions for products and purchases list processing.
 */
@Suppress("TooManyFunctions")
internal class BillingUnityMessage(methodName: String) : UnityMessage(methodName) {

    fun putProducts(name: String, products: List<ProductDetails>): UnityMessage {
        val productsJsonArray = JSONArray()
        products.forEach { productsJsonArray.put(it.toJsonObject()) }
        put(name, productsJsonArray)
        return this
    }

    /**
     * Parses the raw product JSON embedded in the string form of [ProductDetails].
     */
    private fun ProductDetails.toJsonObject(): JSONObject {
        val string = toString()
        // The marker "jsonString='" is 12 characters long, so the JSON starts at start + 12. The
        // search for the closing quote begins one character later. If either the marker or the
        // closing quote is not found, no JSON is extracted.
        val start = string.indexOf("jsonString='")
        val end = string.indexOf('\'', start + 13)
        val json = if (start != -1 && end != -1) string.substring(start + 12, end) else ""
        return asJsonObject(json)
    }

    fun putPurchase(name: String, purchase: Purchase): UnityMessage {
        // A single purchase is still sent as an array, one element long.
        return putPurchases(name, listOf(purchase))
    }

    fun putPurchases(name: String, purchases: List<Purchase>): UnityMessage {
        val purchaseJsonArray = JSONArray()
        purchases.forEach {
            purchaseJsonArray.put(asJsonObject(it.originalJson))
        }
        put(name, purchaseJsonArray)
        return this
    }

}
