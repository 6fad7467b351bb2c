/*
 * Exposes a keyed Flow of TriggerData and writes into a JSON config.
 */
package metrics.triggers

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow

interface TriggerSource<T> {

  val key: TriggerId

  val results: Flow<TriggerData<T>>

  fun writeTo(config: JsonObject)
}
