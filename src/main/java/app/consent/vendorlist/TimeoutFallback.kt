/*
 * Error handler for a timed-out vendor list fetch. It logs the event, then either completes at
 * once or falls back to the repository's lazy state Completable, so the caller's chain keeps
 * going.
 */
package app.consent.vendorlist

import consent3.ConsentModule
import java.util.logging.Level

internal class TimeoutFallback(
        val repository: VendorListProviderImpl,
        val useEmbedded: Boolean
) : (Throwable) -> io.reactivex.Completable {

    override operator fun invoke(e: Throwable): io.reactivex.Completable {
        val log = ConsentModule.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }

        // Returns repository.lazyState.value only when embedded use is on and the cache is
        // unusable, and io.reactivex.Completable.complete() otherwise.
        return if (useEmbedded) {
            // A usable cache means the fallback has nothing to load.
            if (repository.isCacheUsable()) {
                io.reactivex.Completable.complete()
            } else {
                repository.lazyState.value
            }
        } else {
            io.reactivex.Completable.complete()
        }
    }
}
