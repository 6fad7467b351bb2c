package log

/** The billing module's logger under the name the Unity plugin uses. */
internal typealias BillingLog = billing4.BillingLogger
