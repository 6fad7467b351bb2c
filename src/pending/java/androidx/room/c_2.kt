/*
 * Function object whose kind picks one of three bodies: a column-resolver call, a check that the
 * sync flag is clear, or loading a vendor list from raw JSON.
 */
package androidx.room

import consentlog.ConsentLog
import java.util.logging.Level
import kotlin.jvm.internal.q0_2
import app.consent.sync.ConsentSyncManager
import app.consent.vendorlist.VendorListProviderImpl
import consent.vendorlist.VendorListDto

// Merged lambda bodies; [kind] selects which one runs.
class c_2(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // p1 must be a List; it is passed with the q0_2 target unchanged.
            0 -> AmbiguousColumnResolver.c(target as q0_2, p1 as List<*>)
            // Returns true while the sync flag is unset, so a caller proceeds only until the flag
            // is set.
            1 -> !(target as ConsentSyncManager).configRepository.syncFlag.isSet()
            else -> {
                val json = p1 as String
                val p = target as VendorListProviderImpl
                // The language is fixed to "en" here, and the same "en" is passed to
                // saveVendorList below so the stored list and its language key agree.
                val vl = p.dataCache.toVendorList("en", p.gson.fromJson(json, VendorListDto::class.java))
                // Both the converted list and the raw JSON are saved, so the original text is kept
                // alongside the parsed form.
                p.saveVendorList(vl, "en", json)
                val logger = ConsentLog
                val level = Level.CONFIG
                // The message is built and logged only when the logger is enabled.
                if (logger.isEnabled) {
                    logger.delegate.log(level, "[VendorList] embedded vendor list is loaded from assets")
                }
                Unit
            }
        }
    }
}
