package app.stopapp

import android.content.Context
import app.util.restartApp

internal suspend fun scheduleAppStopCoroutine(context: Context) {
    // Nothing is scheduled or delayed here; the restart is requested directly.
    context.restartApp()
}

/**
 * [scheduleAppStopCoroutine], in the form the stop-app manager calls it.
 */
@Suppress("FunctionName")
internal suspend fun ScheduleAppStopCoroutine(context: Context) {
    scheduleAppStopCoroutine(context)
}
