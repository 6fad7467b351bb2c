/*
 * Function object whose kind picks a Room configuration step, the success path of a
 * consent-applies refresh, a testing toggle, update-config logging, or a check that consent is
 * accepted.
 */
package androidx.room

import consent2.AppliesData
import consent2.ConsentController
import consent2.ConsentRequestResult
import consent2.ConsentSource
import appupdatelog.AppUpdateLogger
import bx.m1_2
import com.lorrafen.ads.fragmentation.AmazonFragment
import consent7.ConsentInitializer
import consentlog.ConsentLog
import java.util.logging.Level
import privacy.ConsentStatus

// Merged lambda bodies; [kind] selects which one runs.
class n_2(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> RoomDatabase.f(target as RoomDatabase, p1 as DatabaseConfiguration)
            1 -> {
                val applies = p1 as AppliesData
                val logger = ConsentLog
                val level = Level.CONFIG
                if (logger.isEnabled) {
                    logger.delegate.log(level, "[AppliesProvider] Applies data updated, data=$applies")
                }
                val controller = target as ConsentController
                (controller.appliesLazy.value as m1_2<Any?>).d(ConsentRequestResult.RequestSuccessful(applies))
                controller.regionSourcePreference.set(ConsentSource.SERVER)
                controller.regionPreference.set(applies.region)
                controller.vendorListVersionPreference.set(applies.gdprVendorListVersion)
                controller.specificationPreference.set(3)
                // The subject fires only when the server sets the force flag; otherwise only
                // preferences change.
                if (applies.easyPostForce) controller.appliesSubject.emit(Unit)
                // As on failure, a next refresh is scheduled after every success.
                controller.retryPolicy.scheduleNext()
                Unit
            }
            2 -> AmazonFragment.applyTesting(target as AmazonFragment, p1 as Boolean)
            3 -> {
                val level = Level.INFO
                val logger = target as AppUpdateLogger
                if (logger.isEnabled) {
                    logger.delegate.log(level, "[AppUpdateConfig] Config received: $p1")
                }
                Unit
            }
            else -> (target as ConsentInitializer).consentStatusProvider.currentStatus() == ConsentStatus.ACCEPTED
        }
    }
}
