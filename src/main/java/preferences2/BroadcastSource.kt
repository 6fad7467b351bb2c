/*
 * Turns a broadcast receiver registration into an Rx observable source. On subscribe, it registers
 * a not-exported BroadcastCallback for the filter on the subscribing thread's looper. It
 * unregisters the receiver when the subscription is cancelled, and a thread with no looper gets an
 * error instead.
 */
package preferences2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.plugins.RxJavaPlugins

internal class BroadcastSource(
    private val context: Context,
    private val filter: IntentFilter
) : ObservableOnSubscribe<Intent> {

    override fun subscribe(emitter: ObservableEmitter<Intent>) {
        val receiver = BroadcastCallback(emitter)
        val looper = Looper.myLooper()
        // With no looper there is no thread to deliver broadcasts to, so the subscriber gets an
        // error. If the emitter is already disposed, tryOnError returns false and the error goes
        // to the global RxJava handler.
        if (looper == null) {
            val e = Exception("Check your thread looper")
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        } else {
            // On the main looper, plain registration delivers onReceive on the main thread. Any
            // other looper needs a Handler to deliver onReceive on the subscribing thread.
            val endFast = looper == Looper.getMainLooper()
            if (endFast) {
                ContextCompat.registerReceiver(
                    context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
                )
                // The receiver lives only as long as the subscription.
                emitter.setCancellable {
                    context.unregisterReceiver(receiver)
                }
            } else {
                val handler = Handler(looper)
                ContextCompat.registerReceiver(
                    context, receiver, filter, null, handler, ContextCompat.RECEIVER_NOT_EXPORTED
                )
                emitter.setCancellable {
                    context.unregisterReceiver(receiver)
                }
            }
        }
    }

}
