package stopapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.stopapp.ActivityBlocker
import app.stopapp.AgatePreferences
import app.stopapp.StopAppManager
import app.stopapp.ensureDataCleared
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Stops the app: wipes its data first when the config asks for it and it was not done yet (the
 * stop-app manager's wipe, keeping what the bundled whitelist lists and the consents), then puts
 * every screen behind the block screen for the rest of the process.
 */
suspend fun awaitStopApp(context: Context) {
    val appContext = context.applicationContext ?: context
    val settings = StopAppSettings(appContext)
    // The block screen's wipe is recorded there, so it runs once.
    StopAppManager.wipeState = AgatePreferences(appContext)
    if (settings.getConfig().clearData && !settings.isDataCleared) {
        ensureDataCleared(appContext)
        settings.isDataCleared = true
        LOGGER.log(Level.WARNING, "[StopApp] App data cleared")
    }
    (appContext as? Application)?.registerActivityLifecycleCallbacks(BlockCallbacks)
    LOGGER.log(Level.WARNING, "[StopApp] App stopped")
}

private val LOGGER: Logger = Logger.getLogger("com.lorrafen.stopapp")

/**
 * Any screen other than the block screen is blocked (finished) as it is created, started or
 * resumed; one created opens the block screen in its place.
 */
private object BlockCallbacks : Application.ActivityLifecycleCallbacks {
    private val blocker = ActivityBlocker()
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private fun block(event: Int, activity: Activity) {
        if (activity !is StopAppActivity) {
            scope.launch { blocker.block(event to activity) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is StopAppActivity) {
            return
        }
        activity.startActivity(
            Intent(activity, StopAppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        block(100, activity)
    }

    override fun onActivityStarted(activity: Activity) = block(101, activity)
    override fun onActivityResumed(activity: Activity) = block(102, activity)
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
