/*
 * Turns SharedPreferences change callbacks into a hot stream of changed keys, shared by every
 * collector within the given scope.
 */
package app.prefs

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class CoroutineSharedPreferences(
    val preferences: SharedPreferences,
    scope: CoroutineScope
) {
    /**
     * Sharing starts eagerly, so the listener is registered at construction and stays registered
     * until the scope is cancelled. Replay is 0, so late collectors see only later changes.
     */
    val changes: SharedFlow<String?> =
        callbackFlow<String?> {

            val changeListener: OnSharedPreferenceChangeListener =
                OnSharedPreferenceChangeListener { _, key -> trySendBlocking(key) }.also {
                    preferences.registerOnSharedPreferenceChangeListener(it)
                }

            awaitClose {
                preferences.unregisterOnSharedPreferenceChangeListener(changeListener)
            }
        }.buffer(Int.MAX_VALUE)
            .shareIn(scope, SharingStarted.Eagerly, 0)
}
