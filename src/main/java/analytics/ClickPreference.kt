package analytics

import billing2.BillingEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/** Where the purchase flow reports a failed purchase: the billing events the Unity plugin sends on. */
typealias ClickPreference = MutableSharedFlow<BillingEvent>
