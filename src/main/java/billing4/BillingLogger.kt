package billing4

import app.logging.Logger2

internal class BillingLogger(
    name: String,
    packageName: String
) : Logger2(name, packageName) {

    companion object {
        /**
         * One shared logger, built once in the companion object.
         */
        val instance = BillingLogger("BillingModule", "com.example.billing");
    }
}
