/*
 * Holds one analytics event: its name, parameters, time and two delivery flags.
 */
package analytics.ets

import android.os.Bundle

data class EtsEvent(
    val name: String,
    val params: Bundle,
    val timestamp: Long,
    val isImmediate: Boolean,
    val isAnon: Boolean
)
