/*
 * Function object whose kind picks a Room database call, an ANR analytics report, an MRAID
 * renderer call, the failure path of a consent-applies refresh, or logging a received relay
 * config.
 */
package androidx.room

import app.ads.core.AdStateProvider
import android.app.ActivityManager
import androidx.sqlite.SQLiteConnection
import diagnostics.anr.AnrEvent
import consent2.ConsentController
import consent2.ConsentRequestResult
import bx.m1_2
import com.lorrafen.analytics.event.Event
import com.renlarix.sdk.mraid.MraidAdRenderer
import consentlog.ConsentLog
import java.net.URLEncoder
import java.util.logging.Level
import safety.toSafetyInfo
import session.SessionParams
import sessionlog.SessionLogger
import valrivik.RelayConfig
import app.stability.StabilityTracker
import vw.a_2

// Merged lambda bodies; [kind] selects which one runs.
class m_2(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> RoomDatabase.a(target as Function0<*>, p1 as SQLiteConnection)
            1 -> {
                val anrInfo = p1 as AnrEvent
                val tracker = target as StabilityTracker
                // Takes the first provider reporting a non-null current ad; if none has one, ad
                // and safety info below are null.
                val ad = (tracker.adStateProviders as Iterable<*>).firstNotNullOfOrNull { (it as AdStateProvider).currentAd() }
                val safetyInfo = ad?.toSafetyInfo()
                val sendStacktrace = tracker.config.sendStacktrace
                val eventInfo = tracker.eventInfo
                val builder = Event.Builder("ad_anr", false, 4)
                eventInfo.appParams.fillParams(builder)
                eventInfo.deviceParams.fillParams(builder)
                if (safetyInfo != null) {
                    safetyInfo.fillParams(builder)
                } else {
                    // The builder calls here take the value first and the key second, so with no
                    // ad this records "no" under "type".
                    builder.putString("no", "type")
                }
                val session = eventInfo.session
                // Session state, then screen parameters, are added after app and device
                // parameters, all before build().
                SessionParams.create(session.state).fillParams(builder)
                session.screenParams().fillParams(builder)
                // Thread.activeCount gives an estimate of live threads in the current thread
                // group, not an exact total.
                builder.putInt(Thread.activeCount(), "thread_count")
                val processInfo = ActivityManager.RunningAppProcessInfo()
                // getMyMemoryState fills the passed object with this process's state, which
                // supplies importance below.
                ActivityManager.getMyMemoryState(processInfo)
                val importance = processInfo.importance
                // 100 and 200 are the foreground and visible process importance levels
                builder.bundle.putBoolean("visible", importance == 100 || importance == 200)
                // The stack trace is included only when the tracker config enables it, and is
                // URL-encoded with the charset named by a_2.b.
                if (sendStacktrace) {
                    val stacktrace = URLEncoder.encode(anrInfo.stacktrace, a_2.b.name())
                    builder.putString(stacktrace, "stacktrace")
                }
                val event = builder.build()
                eventInfo.analytics.sendEvent(event)
                Unit
            }
            2 -> MraidAdRenderer.l(target as MraidAdRenderer, p1 as Boolean)
            3 -> {
                val error = p1 as Throwable
                val logger = ConsentLog
                val level = Level.FINE
                if (logger.isEnabled) {
                    // Only the message text of the error is logged, not its stack trace.
                    logger.delegate.log(level, "[AppliesProvider] Error on Applies refresh: " + error.message)
                }
                val controller = target as ConsentController
                (controller.appliesLazy.value as m1_2<Any?>).d(ConsentRequestResult.RequestFailed(error))
                // A retry is scheduled after every failure; the success path in n_2 schedules one
                // too.
                controller.retryPolicy.scheduleNext()
                Unit
            }
            else -> {
                val config = p1 as RelayConfig
                val level = Level.INFO
                val logger = target as SessionLogger
                // Logging happens only when this target logger is enabled; the config is printed
                // through its string form.
                if (logger.isEnabled) {
                    logger.delegate.log(level, "[ValriVik] Config received: $config")
                }
                Unit
            }
        }
    }
}
