/*
 * Carries the product type string for one restore query as a BillingAction.
 */
package app.billing.restore

import action.BillingAction

internal class ProductTypeParam(val type: String) : BillingAction(0)
