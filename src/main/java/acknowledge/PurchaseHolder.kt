/*
 * Wraps a purchase so that it can travel as an action.
 */
package acknowledge

import action.Action
import com.android.billingclient.api.Purchase

internal class PurchaseHolder(val purchase: Purchase) : Action(0)
