package billing

/** The billing manager under the name the Unity plugin creates and finds it by. */
typealias Billing = app.billing.BillingManager
