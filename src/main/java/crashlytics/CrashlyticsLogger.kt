package crashlytics

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Crash reporting that follows the user's Firebase consent: collection is off until consent turns
 * it on, and reports made while it is off are dropped.
 */
object CrashlyticsLogger {

    val isEnabled = AtomicBoolean(false)

    fun setEnabled(context: Context, enabled: Boolean) {
        isEnabled.set(enabled)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }

    fun report(throwable: Throwable) {
        if (isEnabled.get()) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
