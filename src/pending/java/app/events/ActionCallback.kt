/*
 * A single Function1 that does one of three jobs, chosen by kind. It casts its argument, receiver
 * and extra to the types that job expects. Kind 0 inserts an event-count entity on a SQLite
 * connection. Kind 1 applies IAB consent and returns the result. Any other kind saves a vendor
 * list, logs its version and signals an update.
 */
package app.events

import app.consent.vendorlist.VendorListData
import app.consent.vendorlist.VendorListProviderImpl
import app.eventcount.EventCountEntity
import com.lorrafen.ads.fragmentation.BigoAdsFragment
import consent3.ConsentModule
import consent4.ConsentDataSource
import java.util.logging.Level

internal class ActionCallback(
    private val kind: Int,
    private val receiver: Any?,
    private val extra: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // If p1, receiver or extra does not match the types expected for kind, the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                val dao = receiver as EventCountInsertAdapter
                val entity = extra as EventCountEntity
                dao.insertion.insert(connection, entity)
            }
            1 -> {
                val context = extra as android.content.Context
                val consentManager = p1 as ConsentDataSource
                val adsState = receiver as BigoAdsFragment
                // Only this branch returns its own value. The other two fall through and return
                // Unit.
                return adsState.applyIabConsent(context, consentManager)
            }
            else -> {
                val fragment = p1 as Pair<*, *>
                // The pair's first element is passed to saveVendorList as its third argument,
                // after the data and extra.
                val sdkInitTimeMs = fragment.first as String
                val data = fragment.second as VendorListData
                val impression = receiver as VendorListProviderImpl
                val mediationInfo = extra as String
                impression.saveVendorList(data, mediationInfo, sdkInitTimeMs)
                val logger = ConsentModule.instance
                val level = Level.FINE
                if (logger.enabled) {
                    val message = "[VendorList] Vendor list updated, version=${data.version}"
                    logger.javaLogger.log(level, message)
                }
                // Runs after the save, whether or not logging is enabled.
                impression.loadState.notifyUpdated()
            }
        }
        return Unit
    }
}
