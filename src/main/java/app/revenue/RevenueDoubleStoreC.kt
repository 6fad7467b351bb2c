/*
 * Concrete revenue total that passes its stores, id and scope unchanged to RevenueDoubleBase.
 */
package app.revenue

import app.prefs.SharedPreferenceStore
import kotlinx.coroutines.CoroutineScope
import metrics.EventId

internal class RevenueDoubleStoreC(store: SharedPreferenceStore, sessionStore: SharedPreferenceStore, id: EventId, scope: CoroutineScope) : RevenueDoubleBase(store, sessionStore, id, scope)
