// Stand-in for the Moloco SDK's logger switch: the flag set is only kept.
package com.moloco.sdk.internal

object MolocoLogger {
    /** The last flag set, kept for tests. */
    @Volatile
    @JvmField
    var logEnabled: Boolean = false

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }
}
