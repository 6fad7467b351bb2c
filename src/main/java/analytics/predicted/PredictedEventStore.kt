package analytics.predicted

import android.app.Application
import android.os.Bundle
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.lorrafen.analytics.event.EventImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PredictedEventStore(val context: Application) {

    /**
     * Resolved once on first use; the writer, reader and clear all share this file.
     */
    val storageFile: Lazy<File> = lazy {
        // Only the directory is created; the file itself may not exist yet.
        val dir = File(context.cacheDir, "events")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        File(dir, "app_closed.json")
    }

    /**
     * The saved event, or null when none is stored or it cannot be read.
     */
    suspend fun loadEvent(): BundleEvent? = LoadFileAction(this).invoke()

    /**
     * Saves [event], replacing any saved before.
     */
    suspend fun saveEvent(event: EventImpl) {
        PredictEventAction(event, this).invoke()
    }


    /**
     * Clear stored data.
     */
    suspend fun clear(): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher and returns false when nothing was deleted, such as when no
        // file exists.
        storageFile.value.delete()
    }

    /**
     * Converts [JsonObject] to [Bundle].
     */
    fun toBundle(json: JsonObject): Bundle {

        val bundle = Bundle()
        for ((key, value) in json.entrySet()) {
            bundle.putString(
                key,
                when (value) {
                    is JsonNull -> null
                    else -> value.asString
                }
            )
        }

        return bundle
    }

}
