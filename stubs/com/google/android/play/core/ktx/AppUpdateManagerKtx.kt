// Stand-in for Play Core in-app updates (a service not to be had here): there is never an update.
package com.google.android.play.core.ktx

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

/** The stand-in's task is complete when made, so its result is read at once. */
suspend fun AppUpdateManager.requestAppUpdateInfo(): AppUpdateInfo = appUpdateInfo.result
