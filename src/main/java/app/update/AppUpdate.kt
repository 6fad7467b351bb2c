/*
 * Decides whether to prompt for a Google Play in-app update and starts the Play update flow. The
 * update status and the maximum show count come from UpdateRepository's config, and Play's
 * AppUpdateManager is checked for availability and allowed type. A show counter caps how often the
 * prompt starts, and it is reset to zero whenever the repository's update stream reports
 * NO_UPDATE. For flexible updates an InstallStateListener is registered before the flow starts and
 * sets updateDownloaded once the download completes. The single instance comes from the
 * SingletonHolder companion, created with a Context.
 */
package app.update

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.config.Config
import app.coroutine2.AppScope
import app.network.ConnectionManager
import app.update.data.UpdateDataSource
import app.update.data.UpdateRepository
import app.update.data.UpdateStatus.FLEXIBLE
import app.update.data.UpdateStatus.IMMEDIATE
import app.update.data.UpdateStatus.NO_UPDATE
import app.update2.UpdateShownFlag
import appupdate.AppUpdateModule.MODULE
import appupdatelog.AppUpdateLogger
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import utils.SingletonHolder

class AppUpdate private constructor(
  private val context: Context
) {
  private val updateRepository = UpdateRepository(Config.getInstance(), UpdateDataSource(), AppUpdateLogger)

  /**
   * Counts started update prompts; showUpdate compares it with maxShowCount and increments it only
   * after a flow starts.
   */
  private val showCounter = UpdateShownFlag(context)

  /**
   * Set here when a flexible update is already downloaded, and by InstallStateListener on
   * DOWNLOADED; nothing in this class resets it.
   */
  var updateDownloaded = false

  val appUpdateManager by lazy {
    AppUpdateManagerFactory.create(context)
  }

  /**
   * Lazy single instance, so registerListener and unregisterListener receive the same object,
   * which unregistering requires.
   */
  internal val installListener by lazy {
    InstallStateListener(this)
  }

  /**
   * Collected in the application scope for the object's lifetime; clearing the count on NO_UPDATE
   * gives a later update its full quota of prompts.
   */
  init {
    updateRepository.updates()
      .onEach { update ->
        if (update.status == NO_UPDATE) {
          showCounter.updateShowed.set(0)
          if (MODULE.enabled) {
            MODULE.logger.log(Level.FINE, "clear update show count")
          }
        }
      }.launchIn(AppScope.applicationScope)
  }

  /**
   * True for FLEXIBLE or IMMEDIATE status; Play is not consulted, so an available update is not
   * guaranteed.
   */
  suspend fun needUpdateApp(): Boolean {
    val fetch = updateRepository.config.fetchUpdate()
    return fetch.status != NO_UPDATE
  }

  /**
   * Runs checks in order (status, Play info, already downloaded, show count, availability,
   * network) and returns true only when the Play flow actually starts.
   */
  suspend fun showUpdate(resultLauncher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
    val result = updateRepository.config.fetchUpdate()
    val updateType = when (result.status) {
      FLEXIBLE -> AppUpdateType.FLEXIBLE
      IMMEDIATE -> AppUpdateType.IMMEDIATE
      // This return leaves showUpdate, not just the when, so NO_UPDATE skips all Play calls.
      NO_UPDATE -> return false
    }
    // A failing Play query is logged and ends in false instead of throwing.
    val updateInfo = kotlin.runCatching {
      appUpdateManager.requestAppUpdateInfo()
    }.onFailure { err ->
      if (MODULE.enabled) {
        MODULE.logger.log(Level.WARNING, "failed to check for update", err)
      }
    }.getOrNull() ?: return false
    val isFlexible = updateType == AppUpdateType.FLEXIBLE
    // A finished flexible download is only flagged; no prompt is shown and the counter is not
    // incremented.
    if (isFlexible && (updateInfo.installStatus() == InstallStatus.DOWNLOADED)) {
      if (MODULE.enabled) {
        MODULE.logger.log(Level.CONFIG, "update already downloaded and ready to install")
      }
      updateDownloaded = true
      return false
    }
    // For example, with maxShowCount 3 and three prompts already started, the fourth call stops
    // here.
    if (showCounter.updateShowed.get() >= result.maxShowCount) {
      if (MODULE.enabled) {
        MODULE.logger.log(Level.CONFIG, "unable to show update: exceeds updateShowCount")
      }
      return false
    }
    // Both must hold: Play reports an update available and permits the chosen flexible or
    // immediate type.
    if (updateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !updateInfo.isUpdateTypeAllowed(updateType)) {
      if (MODULE.enabled) {
        MODULE.logger.log(Level.CONFIG, "unable to show update: no update available")
      }
      return false
    }
    val networkConnectManager = ConnectionManager.getInstance(context)
    if (!networkConnectManager.isNetworkAvailable) {
      if (MODULE.enabled) {
        MODULE.logger.log(Level.CONFIG, "unable to show update: no internet")
      }
      return false
    }
    // Registered before the flow starts so no install state from this flow is missed.
    if (isFlexible) {
      appUpdateManager.registerListener(installListener)
    }
    // An exception while starting is logged and treated as not started.
    val updateStarted = kotlin.runCatching {
      appUpdateManager.startUpdateFlowForResult(
        updateInfo,
        resultLauncher,
        AppUpdateOptions.newBuilder(updateType).build()
      )
    }.onFailure { err ->
      if (MODULE.enabled) {
        MODULE.logger.log(Level.WARNING, "failed to show update", err)
      }
    }.getOrDefault(false)
    if (updateStarted) {
      if (MODULE.enabled) {
        MODULE.logger.log(Level.CONFIG, "show update dialog. flexible = $isFlexible")
      }
      // Only counted when the flow started, so failed attempts do not use up the quota.
      showCounter.updateShowed.set(showCounter.updateShowed.get() + 1)
    } else {
      if (MODULE.enabled) {
        MODULE.logger.log(Level.CONFIG, "unable to show update: flow not started")
      }
      // Removes the listener registered above for flexible updates, since no install will follow.
      appUpdateManager.unregisterListener(installListener)
    }
    return updateStarted
  }

  companion object : SingletonHolder<AppUpdate, Context>(::AppUpdate) {
    /** The update manager the start made. */
    fun get(): AppUpdate = getInstance()
  }
}
