package app.ads

/**
 * Loads the OMID JS script.
 */
internal class OmidJsLoader(val sharedPrefsHelper: SharedPrefsHelper, val resourcesLoader: OmSdkScriptLoader) {
    /**
     * Reads the script through the resources loader and stores it in shared prefs.
     *
     * @return the script, or null if it is missing or loading fails
     */
    internal fun loadOmidJs(): String? {
        return try {
            // Only a non-null script is stored; a null read skips storage and returns null.
            resourcesLoader.readOmSdkScript()?.also {
                sharedPrefsHelper.storeOmidJs(it)
            }
        } catch (e: Exception) {
            // Any exception is logged and turned into null rather than thrown.
            Log2.error("OmidJS resource file exception", e)
            null
        }
    }

    companion object {
        internal var enabled = true
    }
}
