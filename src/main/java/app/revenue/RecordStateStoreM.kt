/*
 * Concrete record-state metric that passes its stores, id and scope unchanged to
 * AbstractRecordState.
 */
package app.revenue

import app.prefs.SharedPreferenceStore
import kotlinx.coroutines.CoroutineScope
import metrics.EventId

internal class RecordStateStoreM(store: SharedPreferenceStore, sessionStore: SharedPreferenceStore, id: EventId, scope: CoroutineScope) : AbstractRecordState(store, sessionStore, id, scope)
