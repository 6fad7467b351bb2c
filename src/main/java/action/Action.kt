package action

/** The base of the billing module's requests to Play Billing (product query, consume, acknowledge). */
open class Action(val id: Int)

typealias BaseAction = Action
typealias BillingAction = Action
