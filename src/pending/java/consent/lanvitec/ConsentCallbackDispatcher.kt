/*
 * A single function object that runs one of several unrelated callbacks, picked by kind, against a
 * target cast to the type that callback needs; a target of the wrong type makes the cast throw.
 * The kinds cover ending the cache task loop, reading a view model, logging errors, pruning
 * heartbeat preferences, resetting an impression counter, refreshing consent and, for every other
 * kind, writing a rejected GDPR state from a vendor list.
 */
package consent.lanvitec

import ads.partners.AdsPartnerListStateMapper
import ads.prefs.AdsPreferences
import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.consent.bitset.BitSetImpl
import app.consent.vendorlist.VendorFilters
import app.consent.vendorlist.VendorListData
import app.consent.vendorlist.VendorListMigrator
import app.consent.vendorlist.VendorListStateInfo
import app.heartbeat.HeartBeatController
import app.logging.AppLog
import app.util.isDebuggable
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consent.agap.AgapConsentManager
import consent3.ConsentModule
import consent7.ConsentStatus
import consent7.GdprStateProvider
import lanvitec.logging.LanviTecLogging
import java.util.logging.Level

/**
 * Shared callback; [kind] selects which body runs against [target].
 */
class ConsentCallbackDispatcher(
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(t: Any?): Any? {
        // Kinds 0 to 5 each have their own branch; any other value, negative ones included, runs
        // the vendor list branch.
        when (kind) {
            0 -> {
                val error = t as Throwable?
                (target as CacheController).processing.set(false)
                if (error != null) {
                    val errorLogger = LanviTecLogging.instance
                    if (errorLogger.enabled) {
                        errorLogger.javaLogger.log(Level.SEVERE, "CacheTask loop error: ${error.message}", error)
                    }
                }
                val logger = LanviTecLogging.instance
                if (logger.enabled) {
                    logger.javaLogger.log(Level.CONFIG, "CacheTask loop finished")
                }
                return Unit
            }
            1 -> {
                (target as ConsentActivity).viewModel.value
                return Unit
            }
            2 -> {
                val e = t as Throwable
                val logger = AppLog.instance
                if (logger.enabled) {
                    logger.javaLogger.log(Level.SEVERE, e.message ?: "", e)
                }
                // In a debuggable build every error except a dv.d is rethrown after logging;
                // otherwise it is only logged.
                if ((target as Context).isDebuggable() && e !is dv.d) {
                    throw e
                }
                return Unit
            }
            3 -> {
                // Keeps only the sets that contain today's formatted day, each cut down to that
                // single day, removes the rest, then stores how many survived. Example: with two
                // set entries, one holding today plus older days, the result is one entry {today}
                // and a count of 1.
                val prefs = t as MutablePreferences
                val heartBeat = target as HeartBeatController
                var fireCount = 0L
                for (entry in prefs.asMap().entries) {
                    // Entries of other types, including the Long count key, pass through this loop
                    // untouched.
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as Preferences.Key<Set<String>>
                        val days = entry.value as Set<*>
                        val day = heartBeat.formatDay(System.currentTimeMillis())
                        if (days.contains(day)) {
                            prefs[key] = setOf(day)
                            fireCount++
                            continue
                        }
                        prefs.remove(key)
                    }
                }
                val countKey = HeartBeatController.fireCountKey
                // A zero count removes the key rather than storing 0.
                if (fireCount == 0L) {
                    prefs.remove(countKey)
                } else {
                    prefs[countKey] = fireCount
                }
                return null
            }
            4 -> {
                (target as AdsPreferences).impressionNCounter = 0
                return Unit
            }
            5 -> {
                (target as AgapConsentManager).refresh()
                return Unit
            }
            else -> {
                val vendorList = t as VendorListData
                val logger = ConsentModule.instance
                if (logger.enabled) {
                    logger.javaLogger.log(Level.FINE, "[GdprConsentManager] vendor list retrieved, creating reject info")
                }
                val status = ConsentStatus.REJECTED
                val provider = target as GdprStateProvider
                val migrator = provider.migrator
                val currentState = provider.currentState()
                val maxPurposeId = VendorFilters.maxPurposeId(vendorList.purposes)
                val vendors = vendorList.vendors
                val maxVendorId = VendorFilters.maxVendorId(vendors)
                // An existing state is migrated as PARTIAL, and then its purpose and vendor
                // consents are replaced by the same bit sets the fresh path builds.
                val state = if (currentState != null) {
                    VendorListMigrator.migrate(ConsentStatus.PARTIAL, currentState, vendorList).copy(
                        purposeConsents = migrator.createBitSet(maxPurposeId, false, null),
                        vendorConsents = migrator.createBitSet(
                            maxVendorId,
                            true,
                            VendorFilters.getVendorIdsWithSpecialPurposes(vendors)
                        )
                    )
                } else {
                    // Without a state, every field is built from the vendor list:
                    // legIntPurposeIds, vendors with features, the purpose and vendor consents,
                    // and a bit set of vendor ids.
                    val legIntPurposes = migrator.createBitSet(maxPurposeId, true, VendorFilters.legIntPurposeIds)
                    val vendorsWithFeatures = migrator.createBitSet(
                        maxVendorId,
                        true,
                        VendorFilters.getVendorIdsWithFeatures(vendors)
                    )
                    val purposeConsents = migrator.createBitSet(maxPurposeId, false, null)
                    val vendorConsents = migrator.createBitSet(
                        maxVendorId,
                        true,
                        VendorFilters.getVendorIdsWithSpecialPurposes(vendors)
                    )
                    val vendorBits = BitSetImpl(maxVendorId, 2)
                    for (vendor in vendors) {
                        vendorBits.assignBit(vendor.id, true)
                    }
                    VendorListStateInfo(
                        vendorList.specificationVersion,
                        vendorList.version,
                        purposeConsents,
                        legIntPurposes,
                        vendorConsents,
                        vendorBits,
                        vendorsWithFeatures
                    )
                }
                val partners = provider.partnerList.partners
                // Both paths end in REJECTED status, with a partner consent state created from the
                // partner list with false.
                provider.applyState(
                    status,
                    vendorList,
                    state,
                    AdsPartnerListStateMapper.createConsentState(partners, false)
                )
                return Unit
            }
        }
    }
}
