package app.coroutines

import android.content.Context
import android.content.IntentFilter

/**
 * Passed as-is to Context.registerReceiver on API 33+, so flags must include RECEIVER_EXPORTED or
 * RECEIVER_NOT_EXPORTED.
 */
class ReceiverConfig(
    val context: Context,
    val filter: IntentFilter,
    val flags: Int,
)
