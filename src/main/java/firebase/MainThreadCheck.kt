/*
 * Returns true when invoked on any thread other than Android's main-looper thread.
 */
package firebase

import android.os.Looper
import kotlin.jvm.functions.Function0

class MainThreadCheck : Function0<Boolean> {
    override fun invoke(): Boolean = Looper.getMainLooper().isCurrentThread.not()
}
