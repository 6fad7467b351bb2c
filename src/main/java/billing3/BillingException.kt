/*
 * Wraps Play Billing response codes in an exception that keeps the raw code. The nested factory
 * maps each known BillingResponseCode to a fixed message and turns any other Throwable into a
 * DEVELOPER_ERROR instance. The companion methods only delegate to that factory, so both entry
 * points give the same result. Callers read the outcome from code; toString prints only the code,
 * not the message.
 */
package billing3

import com.android.billingclient.api.BillingClient

class BillingException(val code: Int, message: String?) : Exception(message) {

    object BillingExceptionFactory {

        fun fromCode(code: Int): BillingException {
            // Every code yields an exception, including OK, whose message is "Success". A code
            // with no branch still keeps its number, with the message "unknown".
            val message = when (code) {
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "The request has reached the maximum timeout before Google Play responds"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Requested feature is not supported by Play Store on the current device"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Play Store service is not connected now - potentially transient state"
                BillingClient.BillingResponseCode.OK -> "Success"
                BillingClient.BillingResponseCode.USER_CANCELED -> "User pressed back or canceled a dialog"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Network connection is down"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing API version is not supported for the type requested"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Requested product is not available for purchase"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
                BillingClient.BillingResponseCode.ERROR -> "Fatal error during the API action"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Failure to purchase since item is already owned"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Failure to consume since item is not owned"
                BillingClient.BillingResponseCode.NETWORK_ERROR -> "A network error occurred during the operation"
                else -> "unknown"
            }

            return BillingException(code, message)
        }

        /**
         * An existing BillingException is returned as is, so its code survives. Any other
         * Throwable becomes DEVELOPER_ERROR and keeps its own message, which may be null.
         */
        fun fromThrowable(throwable: Throwable): BillingException {
            return when (throwable) {
                is BillingException -> throwable
                else -> BillingException(BillingClient.BillingResponseCode.DEVELOPER_ERROR, throwable.message)
            }
        }
    }

    /**
     * Leaves out the message, so a log built from toString shows only the numeric code.
     */
    override fun toString(): String {
        return "BillingException{code=$code}"
    }

    companion object {
        const val SUCCESS_CODE = 0

        fun fromCode(code: Int) = BillingExceptionFactory.fromCode(code)

        /**
         * Same mapping as fromCode; both names reach the one factory method.
         */
        fun fromResponseCode(code: Int) = BillingExceptionFactory.fromCode(code)

        fun fromThrowable(throwable: Throwable) = BillingExceptionFactory.fromThrowable(throwable)
    }
}
