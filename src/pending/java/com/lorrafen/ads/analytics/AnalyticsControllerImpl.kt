package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import appupdate.AppUpdateTracker
import app.di3.ServiceBundle
import app.screen.ScreenNameController
import app.screen.ScreenNameListener
import screenshot.ScreenshotTracker
import session.SessionEventManager
import spent.SpentTimeTracker
import stability.SessionTimeInfo
import app.stability.StabilityTracker

/**
 * Forwards screen names and session ages to the screen-name and stability trackers taken from the
 * bundle.
 */
internal class AnalyticsControllerImpl(bundle: ServiceBundle) :
    ScreenNameListener,
    SessionTimeInfo {

    val screenNameTracker: ScreenNameController = bundle.screenNameHandler
    val sessionTimeTracker: StabilityTracker = bundle.stabilityTracker

    @Keep
    private val screenshotTracker: ScreenshotTracker = bundle.screenshotTracker

    @Keep
    private val spentTimeTracker: SpentTimeTracker = bundle.spentTimeTracker

    @Keep
    private val appUpdateTracker: AppUpdateTracker = bundle.appUpdateTracker

    @Keep
    private val sessionEventManager: SessionEventManager = bundle.sessionEventManager

    /**
     * Same objects as screenNameTracker and sessionTimeTracker, held under their interface types.
     */
    @Keep
    private val screenNameController: ScreenNameListener = screenNameTracker

    @Keep
    private val stabilityTracker: SessionTimeInfo = sessionTimeTracker

    override fun onScreenName(screenName: String?) {
        screenNameTracker.onScreenName(screenName)
    }

    override fun getSessionAge(): Long = sessionTimeTracker.getSessionAge()

    override fun getLastSeenAge(): Long = sessionTimeTracker.getLastSeenAge()
}
