package com.lorrafen.appupdate.unity

import app.update.AppUpdate
import com.lorrafen.unity.UnityCallable

@UnityCallable
@Suppress("unused")
object AppUpdatePlugin {

    private val updateManager = AppUpdate.get()

    /**
     * Start the flow to install downloaded update.
     */
    @UnityCallable
    @JvmStatic
    fun InstallUpdate(): Boolean {
        if (!updateManager.updateDownloaded) {
            return false
        }

        updateManager.appUpdateManager.completeUpdate()
        // Cleared after completeUpdate, so a repeat call returns false instead of starting the
        // install flow again.
        updateManager.updateDownloaded = false
        return true
    }

    /**
     * Returns true if update is downloaded and ready to install.
     */
    @UnityCallable
    @JvmStatic
    fun IsUpdateReadyToInstall(): Boolean {
        return updateManager.updateDownloaded
    }
}
