/*
 * Holds the product ids and product type for one details query.
 */
package productdetails

import action.BaseAction

internal class ProductDetailsRequest(
    val productIds: List<String>,
    val type: String
) : BaseAction(0)
