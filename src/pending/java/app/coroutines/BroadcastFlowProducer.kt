package app.coroutines

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

internal object BroadcastFlowProducer {

    suspend fun ProducerScope<Intent>.produce(config: ReceiverConfig) {
        val receiver = ChannelReceiver(this)
        ContextCompat.registerReceiver(config.context, receiver, config.filter, config.flags)
        // Suspends until the flow is cancelled or closed, then unregisters the receiver, so
        // registration lasts exactly as long as collection.
        awaitClose { config.context.unregisterReceiver(receiver) }
    }

    private class ChannelReceiver(private val channel: SendChannel<Intent>) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Blocks the receiving thread while the buffer is full; after close the intent is
            // dropped.
            channel.trySendBlocking(intent)
        }
    }
}
