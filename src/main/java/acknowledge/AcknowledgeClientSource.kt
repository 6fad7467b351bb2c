/*
 * Holds a deferred billing client that acknowledgement steps await before making calls on it.
 */
package acknowledge

import android.annotation.SuppressLint
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CompletableDeferred

@SuppressLint("CheckResult")
internal class AcknowledgeClientSource(val clientProvider: CompletableDeferred<BillingClient>)
