/*
 * Maps a loaded vendor list through a compatibility check. When refresh is set or the versions
 * fit, it returns the data unchanged; otherwise it logs a warning and throws.
 */
package app.consent.vendorlist

import java.util.logging.Level
import consent3.ConsentLogger

internal class VendorListVersionCheck(
    val provider: VendorListProviderImpl,
    val refresh: Boolean,
) : (VendorListData) -> VendorListData {
    override fun invoke(data: VendorListData): VendorListData {
        val serverVersion = provider.dependencies.getServerVendorListVersion()

        val specVersion = provider.dependencies.specificationPreference.get().toInt()
        val vendorListVersion = data.specificationVersion
        // Either condition suffices. For example, a spec version of 2 below a required 3 still
        // passes if a list version of 40 meets a server version of 40.
        val isVersionsCompatible =
            vendorListVersion >= specVersion || data.version >= serverVersion

        if (refresh || isVersionsCompatible) {
            return data
        } else {
            if (ConsentLogger.isEnabled) {
                ConsentLogger.logger.log(Level.WARNING, "[VendorList] error on loadCachedVendorList: incompatible versions")
            }
            throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
        }
    }
}
