package analytics.predicted

import android.app.Application
import android.os.Bundle
import app.network.NetworkTask
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PredictedEventStore(val context: Application) {

    /**
     * Resolved once on first use; the writer, reader and clear all share this file.
     */
    val storageFile: Lazy<File> = lazy(NetworkTask(this, 2))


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
