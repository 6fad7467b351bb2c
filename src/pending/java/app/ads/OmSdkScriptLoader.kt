package app.ads

import android.content.res.Resources
import com.lorrafen.solitaire.klondike.free.R

/**
 * A class responsible for loading the OM SDK script.
 */
class OmSdkScriptLoader(val resources: Resources) {
    
    /**
     * Reads OM SDK Script.
     *
     * @return OM SDK content as string, or null if the resource can't be read.
     */
    fun readOmSdkScript(): String? = try {
        // Both the stream and the reader are closed by use, even when reading throws.
        resources.openRawResource(R.raw.omsdk_v1).use { inputStream ->
            inputStream.bufferedReader().use { reader -> reader.readText() }
        }
    } catch (e: Exception) {
        // Any failure, including a missing resource, is logged and yields null.
        Logger.error("Raw resource file exception", e)
        null
    }
}
