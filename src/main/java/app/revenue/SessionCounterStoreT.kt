/*
 * Concrete integer counter that passes its stores, id and scope unchanged to IntCounterBase.
 */
package app.revenue

import app.prefs.SharedPreferenceStore
import kotlinx.coroutines.CoroutineScope
import metrics.EventId

internal class SessionCounterStoreT(store: SharedPreferenceStore, sessionStore: SharedPreferenceStore, id: EventId, scope: CoroutineScope) : IntCounterBase(store, sessionStore, id, scope)
