package app.web.purchase

/**
 * Where purchases are reported for validation: the test validator for debuggable builds, the
 * production one otherwise. Empty by default: no report is sent and the purchases wait unreported.
 */
object PurchaseServer {
    @Volatile
    var testValidatorUrl: String = ""

    @Volatile
    var validatorUrl: String = ""
}
