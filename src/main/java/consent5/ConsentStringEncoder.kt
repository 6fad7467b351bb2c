/*
 * Contract for turning a map of purpose ids to consent answers into a versioned consent string.
 */
package consent5

import androidx.annotation.WorkerThread

internal interface ConsentStringEncoder {

    fun getVersion(): Int

    @WorkerThread
    fun encode(consentMap: Map<Int, Boolean>): String
}
