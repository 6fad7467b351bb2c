/*
 * Service that cannot be bound and is not restarted after being killed. Its work happens in
 * onTaskRemoved: unless an activity is still current, it logs a force stop, drops the tracker's
 * pending handler messages of one code and changes the tracker's state.
 */
package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.logging.Level
import app.lifecycle.LifecycleImpl
import sk.SessionLogger
import tk.SessionTrackerImpl

internal class SessionService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Returns silently unless the tracker is a SessionTrackerImpl, because the handler and
        // changeState used below belong to that type.
        val tracker = (LifecycleImpl.factory.getInstance().diSessionTracker as? SessionTrackerImpl) ?: return

        // A current activity means the app is still in use, so the session is left alone.
        if (tracker.activityTracker.currentActivity != null) {
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(Level.FINE, "[Session] Force stop skipped, app is active")
            }
            return
        }
        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(Level.INFO, "[Session] Force stop")
        }

        tracker.apply {
            // Removing the pending messages first keeps a queued one from being delivered after
            // the state change.
            handler.removeMessages(100500)
            changeState(104)
        }
    }
}
