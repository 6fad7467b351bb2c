package app.consent.vendorlist

import consent3.ConsentModule
import java.util.logging.Level

/**
 * Handles a timeout while getting the vendor list. The Throwable is only logged, never inspected
 * or rethrown.
 */
class TimeoutFallback(
        val repository: VendorListProviderImpl,
        val useEmbedded: Boolean
) : (Throwable) -> av.a_2 {

    override operator fun invoke(e: Throwable): av.a_2 {
        val log = ConsentModule.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }

        // Returns repository.lazyState.value only when embedded use is on and the cache is
        // unusable, and jv.e.a otherwise.
        return if (useEmbedded) {
            if (repository.isCacheUsable()) {
                jv.e.a
            } else {
                repository.lazyState.value
            }
        } else {
            jv.e.a
        }
    }
}
