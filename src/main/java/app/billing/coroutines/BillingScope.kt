package app.billing.coroutines

/** The billing module's scope under the name the billing manager uses. */
typealias BillingScope = scope.BillingScope
