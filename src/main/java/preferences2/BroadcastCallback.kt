/*
 * Forwards each received broadcast intent to an Rx emitter; BroadcastSource registers it as its
 * receiver.
 */
package preferences2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Calls [emitter] whenever broadcast receiver was called.
 */
internal class BroadcastCallback(private val emitter: ObservableEmitter<Intent>) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is dropped, so the stream never emits null.
        intent?.let { emitter.onNext(it) }
    }

}
