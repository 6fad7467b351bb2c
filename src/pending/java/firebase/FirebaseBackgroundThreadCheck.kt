/*
 * Returns true when ThreadInfo's thread name starts with the Firebase background-thread prefix.
 */
package firebase

import kotlin.jvm.functions.Function0
import threads.ThreadInfo

class FirebaseBackgroundThreadCheck : Function0<Any> {
    override fun invoke() = ThreadInfo.threadName.startsWith(
        "Firebase Background Thread #"
    )
}
