package billing2

import billing3.BillingException
import com.android.billingclient.api.Purchase

/** An event of the billing module; the Unity plugin sends it on as the message [name] with [params]. */
open class BillingEvent(val name: String) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
}

/** An event about one purchase, which the Unity plugin sends on as the message's purchases. */
open class PurchaseEvent(name: String, val purchase: Purchase) : BillingEvent(name)

/** A failure with its Play Billing response code (and the message, where an exception carries one). */
open class BillingErrorEvent(name: String, code: Int) : BillingEvent(name) {
    init {
        params["code"] = code
    }

    constructor(name: String, error: BillingException) : this(name, error.code) {
        params["message"] = error.message
    }
}

typealias PurchaseRestoreEvent = PurchaseEvent
typealias PurchaseSuccessEvent = PurchaseEvent
typealias BillingErrorCodeEvent = BillingErrorEvent
typealias BillingErrorResultEvent = BillingErrorEvent
