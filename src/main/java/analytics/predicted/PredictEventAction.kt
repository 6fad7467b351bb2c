/*
 * Serializes one event to JSON with its name, timestamp and a data object of its Bundle's values,
 * then overwrites the store's file, which LoadFileAction later reads back.
 */
package analytics.predicted

import com.lorrafen.analytics.event.EventImpl
import com.google.gson.JsonObject
import java.io.BufferedWriter
import java.io.FileWriter
import java.io.IOException

internal class PredictEventAction(
    val event: EventImpl,
    private val store: PredictedEventStore,
) {

    /**
     * Saves event in local storage.
     */
    suspend fun invoke() {
        val map = JsonObject()
        map.addProperty("name", event.name)
        map.addProperty("timestamp", event.timestamp)

        val bundle = event.data

        val dataMap = JsonObject()
        for (key in bundle.keySet()) {
            // The "reason" entry is always saved as CLOSE whatever its value; the others are read
            // as strings, so non-string values are stored as null.
            val value: String? = when (key) {
                "reason" -> "CLOSE"
                else -> bundle.getString(key)
            }
            dataMap.addProperty(key, value)
        }

        map.add("data", dataMap)

        try {
            val writer = FileWriter(
                store.storageFile.value
            )
            BufferedWriter(writer).use {
                it.write(map.toString())
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }

    }

}
