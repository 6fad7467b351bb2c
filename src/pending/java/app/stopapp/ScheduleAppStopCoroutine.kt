package app.stopapp

import android.content.Context
import util.restartApp

internal suspend fun scheduleAppStopCoroutine(context: Context) {
    // Nothing is scheduled or delayed here; the restart is requested directly.
    context.restartApp()
}
