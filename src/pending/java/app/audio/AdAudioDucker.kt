/*
 * Tells registered ad audio listeners to duck or restore volume, under the registry lock.
 */
package app.audio

import app.ads.AdsLog
import app.ads.BooleanCallback
import java.lang.ref.WeakReference

class AdAudioDucker(val ducking: Boolean) {
    fun duck() {
        synchronized(AdAudioRegistry.lock) {
            // Prunes cleared weak references first, so dead entries do not build up.
            AdAudioRegistry.listeners.removeAll(ClearedRefFilter)
            // A listener can still be collected after pruning, so get() is null-checked again.
            AdAudioRegistry.listeners.forEach { weak -> weak.get()?.onToggle(ducking) }
            AdsLog.log("${if (ducking) "Ducking" else "Restoring"} ad audio volume")
        }
    }

    // Matches references whose listener has already been garbage-collected.
    private object ClearedRefFilter : Function1<WeakReference<BooleanCallback>, Boolean> {
        override fun invoke(reference: WeakReference<BooleanCallback>): Boolean {
            return reference.get() == null
        }
    }
}
