package app.consent.vendorlist

import android.content.Context
import com.google.gson.Gson
import consent.vendorlist.VendorListDto
import consent.vendorlist.VendorListMapper
import consent3.ConsentModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.logging.Level

/**
 * The vendor list bundled in the app's assets (embedded_vendor_list.json), read once, with the
 * vendors VendorFilters drops left out. The download of newer lists (VendorListProviderImpl) is
 * not in the build.
 */
class VendorListProvider(private val context: Context) {

    private var vendorList: VendorListData? = null

    /** The vendor list, or null when it can't be read. */
    suspend fun getSync(): VendorListData? = vendorList ?: withContext(Dispatchers.IO) {
        try {
            val json = context.assets.open("embedded_vendor_list.json").bufferedReader().use { it.readText() }
            VendorFilters(VendorListMapper().toVendorList("en", Gson().fromJson(json, VendorListDto::class.java)))
                .also { vendorList = it }
        } catch (e: Exception) {
            val log = ConsentModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[VendorList] can't read the embedded vendor list", e)
            }
            null
        }
    }
}
