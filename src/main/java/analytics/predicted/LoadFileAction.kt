/*
 * Reads the saved event back from the store's file, parsing its JSON into a name, a timestamp and
 * a Bundle of string data. Any failure, such as a missing file, bad JSON or an absent field,
 * yields null instead of an exception.
 */
package analytics.predicted

import com.google.gson.JsonParser
import java.io.FileReader

internal class LoadFileAction(private val store: PredictedEventStore) {

    /**
     * Loads saved event from cache if present
     */
    suspend fun invoke(): BundleEvent? {
        try {
            // Reading storageFile creates the events directory on first use.
            FileReader(store.storageFile.value).buffered()
                .use { fileReader ->
                    val json =
                        JsonParser.parseString(fileReader.readText().trim().toString()).asJsonObject

                    val event = BundleEvent(
                        name = json.get("name").asString,
                        timestamp = json.get("timestamp").asLong,
                        data = store.toBundle(json.get("data").asJsonObject)
                    )
                    return event
                }
        } catch (e: Exception) {
            //IO Exception, Missed Input, etc.
            return null
        }
    }

}
