/*
 * Function object whose kind picks a Room connection call, a consent-change analytics event, or a
 * new PlayableView around a WebView target.
 */
package androidx.room

import android.webkit.WebView
import androidx.sqlite.SQLiteConnection
import com.lorrafen.analytics.event.Event
import consent4.ConsentManager2
import java.util.concurrent.Callable
import playable.PlayableView

// Merged lambda bodies; [kind] selects which one runs.
class e(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> CoroutinesRoom.Companion.a(target as Callable<*>, p1 as SQLiteConnection)
            1 -> {
                // This branch ignores p1; all event data comes from the logger held by the consent
                // manager.
                val eventLogger = (target as ConsentManager2).eventLogger
                val builder = Event.Builder("gdpr_applies_changed", false, 4)
                // Common parameters are filled before consent parameters, and both must be in the
                // builder before build() fixes the event.
                eventLogger.commonParams.fillParams(builder)
                eventLogger.consentParams.fillParams(builder)
                val event = builder.build()
                eventLogger.analytics.sendEvent(event)
                Unit
            }
            else -> PlayableView(target as WebView)
        }
    }
}
