/*
 * Concrete revenue history that passes its stores, id and scope unchanged to RevenueHistoryBase.
 */
package app.revenue

import app.prefs.SharedPreferenceStore
import kotlinx.coroutines.CoroutineScope
import metrics.EventId

internal class RevenueHistoryStoreN(store: SharedPreferenceStore, sessionStore: SharedPreferenceStore, id: EventId, scope: CoroutineScope) : RevenueHistoryBase(store, sessionStore, id, scope)
