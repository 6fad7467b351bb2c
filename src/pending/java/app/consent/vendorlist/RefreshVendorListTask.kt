package app.consent.vendorlist

import agate.isBlocked
import consent2.ApplicabilityState
import applicability.FunctionConsumer
import consent3.ConsentModule
import app.events.VendorListUpdateAction
import consent7.ConsentStatus
import privacy.PrivacyConsentStatus
import util.getLocaleTags
import java.util.concurrent.Callable
import java.util.logging.Level

/**
 * Decides whether a vendor list refresh is needed and returns the action that runs it. force
 * bypasses only the unknown-consent check.
 */
class RefreshVendorListTask(
    val repository: VendorListProviderImpl,
    val force: Boolean
) : Callable<av.a_2> {

    override fun call(): av.a_2 {
        repository.run {
            // A blocked app status skips the refresh even when force is set.
            if (appConfig.configProvider.config.value.appStatus.isBlocked) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[VendorList] app is blocked, skipped")
                }
                return jv.e.a
            }

            val isEURegion =
                consentDependencies.getRegion() != ApplicabilityState.EU

            val isGdprConsentUnknown =
                isEURegion && gdprConsentSettings.getState().get() == ConsentStatus.UNKNOWN
            val isPrivacyConsentUnknown =
                privacyConsentSettings.getState().get() == PrivacyConsentStatus.UNKNOWN

            // Skipped only when both consent states are UNKNOWN and force is false.
            if (isGdprConsentUnknown && isPrivacyConsentUnknown && !force) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped"
                    )
                }
                return jv.e.a
            }

            // A valid cache skips the refresh even when force is set.
            if (isCacheValid()) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
                }
                return jv.e.a
            }

            // compareAndSet lets just one caller start a refresh. Concurrent callers get
            // refreshSignal's flow instead of starting a second download.
            if (!refreshSignal.inProgress.compareAndSet(false, true)) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
                }
                return refreshSignal.getFlow()
            }

            val log = ConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] refresh started")
            }

            val languageCodes = context.getLocaleTags()
            val serverVendorListVersion = consentDependencies.getServerVendorListVersion()

            val request = nv.a_2(VendorListDownloader(networkConfig, languageCodes, serverVendorListVersion))
                .c(vv.a_2.c)
            val mapper = androidx.room.p_2(this, 5)
            val mapped = nv.h(request, androidx.media3.common.t_2(mapper, 16))
            // The update action receives the same languageCodes that were sent to the downloader.
            val onSuccess = VendorListUpdateAction(2, this, languageCodes)
            val updated = nv.d(mapped, FunctionConsumer(onSuccess, 1))
            val flowAction = jv.g_2(nv.c_2(updated, com.renlarix.sdk.e(this, 3)::invoke))

            return flowAction
        }
    }
}
