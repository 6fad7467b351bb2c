package app.billing.logging

/** The billing module's logger under the name the billing manager uses. */
internal typealias BillingLog = billing4.BillingLogger
