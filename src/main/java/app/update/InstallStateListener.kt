/*
 * Receives Play install state updates for a flexible update started by AppUpdate. It records a
 * finished download on the owner and detaches itself from the owner's update manager once the
 * download finishes, fails or is canceled. Other states only get logged.
 */
package app.update

import appupdate.AppUpdateModule.MODULE
import appupdatelog.AppUpdateLogger
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import java.util.logging.Level

internal class InstallStateListener(
  private val owner: AppUpdate
) : InstallStateUpdatedListener {

  override fun onStateUpdate(
    state: InstallState
  ) {
    val installStatus = state.installStatus()
    when (installStatus) {
      InstallStatus.DOWNLOADED -> {
        if (MODULE.enabled) {
          MODULE.logger.log(Level.CONFIG, "update downloaded and ready to install")
        }
        owner.updateDownloaded = true
        // owner.installListener is the lazy instance AppUpdate registered, so this removes this
        // very listener.
        owner.appUpdateManager.unregisterListener(owner.installListener)
      }

      // Progress updates keep the listener registered and are not logged.
      InstallStatus.DOWNLOADING -> {
      }

      InstallStatus.FAILED, InstallStatus.CANCELED -> {
        owner.appUpdateManager.unregisterListener(owner.installListener)
      }
      else -> {
      }
    }
    // DOWNLOADED is logged above, so only other states reach this log.
    if (installStatus != InstallStatus.DOWNLOADING && installStatus != InstallStatus.DOWNLOADED) {
      if (MODULE.enabled) {
        MODULE.logger.log(Level.FINE, "update state: $state")
      }
    }
  }
}
