/*
 * Turns Android broadcasts matching a filter into elements of a producer channel, as behind
 * callbackFlow. produce registers a receiver that forwards each intent into the scope's channel,
 * then suspends until the channel closes or is cancelled, and only then unregisters the receiver.
 */
package app.coroutines

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

internal object BroadcastFlowProducer {

    suspend fun ProducerScope<Intent>.produce(config: ReceiverConfig) {
        val receiver = ChannelReceiver(this)
        // The flags overload exists from API 33; earlier releases take no export flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            config.context.registerReceiver(receiver, config.filter, config.flags)
        } else {
            config.context.registerReceiver(receiver, config.filter)
        }
        // Must be the last call; without it produce would return at once.
        awaitClose { config.context.unregisterReceiver(receiver) }
    }

    private class ChannelReceiver(private val channel: SendChannel<Intent>) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // onReceive cannot suspend, so this blocks the receiving thread while the buffer is
            // full; the result is ignored.
            channel.trySendBlocking(intent)
        }
    }
}
