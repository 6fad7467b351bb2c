/*
 * Combines the product details, purchase flow and consume APIs with publishing an ordered property
 * map.
 */
package app.billing

import billing.consume.ConsumeApi
import billing.purchase.PurchaseFlowApi
import productdetails.ProductDetailsApi

internal interface BillingEventSink : ProductDetailsApi, PurchaseFlowApi, ConsumeApi {
    fun publishProperties(properties: LinkedHashMap<String, Any?>)
}
