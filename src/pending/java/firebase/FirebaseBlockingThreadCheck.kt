/*
 * Returns true when ThreadInfo's thread name starts with the Firebase blocking-thread prefix.
 */
package firebase

import kotlin.jvm.functions.Function0
import threads.ThreadInfo

class FirebaseBlockingThreadCheck : Function0<Any> {
    override fun invoke(): Boolean =
        ThreadInfo.threadName.startsWith("Firebase Blocking Thread #")
}
