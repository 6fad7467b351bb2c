package stopapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.coroutines.CoroutineConfig
import app.stopapp.WhiteList
import app.stopapp.WhiteListPref
import kotlinx.coroutines.withContext
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Stops the app: wipes its data first when the config asks for it and it was not done yet, then
 * puts every screen behind the block screen for the rest of the process.
 */
suspend fun awaitStopApp(context: Context) {
    val appContext = context.applicationContext ?: context
    val settings = StopAppSettings(appContext)
    if (settings.getConfig().clearData && !settings.isDataCleared) {
        withContext(CoroutineConfig.ioDispatcher) {
            clearAppData(appContext, KEEP)
        }
        settings.isDataCleared = true
    }
    (appContext as? Application)?.registerActivityLifecycleCallbacks(BlockCallbacks)
    LOGGER.log(Level.WARNING, "[StopApp] App stopped")
}

/**
 * What the wipe keeps: the stop-app settings themselves.
 */
private val KEEP = WhiteList(
    listOf(),
    listOf(WhiteListPref(StopAppSettings.PREFERENCES_FILE_NAME, listOf())),
    listOf(),
    listOf()
)

private val LOGGER: Logger = Logger.getLogger("com.lorrafen.stopapp")

/**
 * Deletes caches, databases, files and preferences, except those listed in [keep].
 */
private fun clearAppData(context: Context, keep: WhiteList) {
    context.cacheDir.deleteRecursively()
    context.externalCacheDir?.deleteRecursively()
    context.filesDir.listFiles()?.forEach { file ->
        if (file.name !in keep.files) file.deleteRecursively()
    }
    context.getExternalFilesDir(null)?.listFiles()?.forEach { file ->
        if (file.name !in keep.externalFiles) file.deleteRecursively()
    }
    for (db in context.databaseList()) {
        if (db !in keep.db) {
            runCatching { context.deleteDatabase(db) }
        }
    }
    val keptPrefs = keep.prefs.associateBy { it.name.removeSuffix(".xml") }
    File(context.applicationInfo.dataDir, "shared_prefs").listFiles()?.forEach { file ->
        val name = file.name.removeSuffix(".xml")
        val kept = keptPrefs[name]
        if (kept == null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
            file.delete()
        } else if (kept.fieldsForSave.isNotEmpty()) {
            val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            prefs.all.keys.filter { it !in kept.fieldsForSave }.forEach { editor.remove(it) }
            editor.commit()
        }
    }
    LOGGER.log(Level.WARNING, "[StopApp] App data cleared")
}

/**
 * Any screen other than the block screen is finished as it is created, and the block screen
 * opens in its place.
 */
private object BlockCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is StopAppActivity) {
            return
        }
        activity.startActivity(
            Intent(activity, StopAppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
