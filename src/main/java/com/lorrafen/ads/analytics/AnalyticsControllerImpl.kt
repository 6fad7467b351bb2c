/*
 * Serves as the screen-name listener and the session-time source by forwarding each call to the
 * bundle's session and flags objects. The other bundle services are only stored in fields, so this
 * controller keeps references to them.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import app.di3.ServiceBundle
import app.screen.ScreenNameController
import app.screen.ScreenNameListener
import session.SessionEventManager
import spent.SpentTimeTracker
import stability.SessionTimeInfo
import app.stability.StabilityTracker
import cache.Cache
import tracking.Tracker

internal class AnalyticsControllerImpl(bundle: ServiceBundle) :
    ScreenNameListener,
    SessionTimeInfo {

    val screenNameTracker: ScreenNameController = bundle.session
    val sessionTimeTracker: StabilityTracker = bundle.flags

    @Keep
    private val systemSettingsTracker: Tracker = bundle.tracker

    @Keep
    private val spentTimeTracker: SpentTimeTracker = bundle.clock

    @Keep
    private val cache: Cache = bundle.cache

    @Keep
    private val sessionEventManager: SessionEventManager = bundle.settings

    /**
     * These two alias the same objects as screenNameTracker and sessionTimeTracker, typed by the
     * interfaces this class implements.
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
