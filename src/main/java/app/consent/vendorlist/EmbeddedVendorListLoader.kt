/*
 * Callable that reads two bundled assets through the repository's context: a vendor count, stored
 * in dataScope only when it parses to a positive number, and then the vendor list JSON, which it
 * returns as text. A missing or non-numeric count asset is logged and skipped. A failure reading
 * the list itself is not caught, so it leaves call() as an exception.
 */
package app.consent.vendorlist

import assets.AssetStreamWrapper
import consent3.ConsentModule
import java.util.concurrent.Callable
import java.util.logging.Level

internal class EmbeddedVendorListLoader(
    val repository: VendorListProviderImpl
) : Callable<String> {

    override fun call(): String {
        repository.run {
            try {
                val vendorsCount =
                    AssetStreamWrapper.loadString(context.assets.open("embedded_vendor_list_count"))
                        .toInt()
                // A count of zero or below leaves dataScope unchanged.
                if (vendorsCount > 0) {
                    val log = ConsentModule.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[VendorList] vendors count loaded: $vendorsCount")
                    }
                    dataScope.setVendorsCount(vendorsCount)
                }
            } catch (e: Throwable) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "[VendorList] failed to read embedded vendors count", e)
                }
            }

            val log = ConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] Loading stored vendor list from assets")
            }
            return AssetStreamWrapper.loadString(context.assets.open("embedded_vendor_list.json"))
        }
    }
}
