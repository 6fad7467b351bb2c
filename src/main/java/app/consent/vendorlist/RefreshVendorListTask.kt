/*
 * Callable that decides whether the vendor list must be refreshed and, if so, builds a Completable
 * that downloads, parses and saves it. The checks run in order: a blocked app, consent states that
 * need no list, a still-valid cache, and a refresh already running. The first three return a
 * completed Completable; the last hands back the shared refresh flow. Everything runs inside
 * repository.run, so the repository's members are read directly. Download errors are logged and
 * swallowed, so subscribers see completion either way.
 */
package app.consent.vendorlist

import agate.isBlocked
import consent2.ApplicabilityState
import consent3.ConsentModule
import consent7.ConsentStatus
import consent.privacy.PrivacyState as PrivacyConsentStatus
import app.util.appPackageName
import app.util.getLocaleTags
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.logging.Level

internal class RefreshVendorListTask(
    val repository: VendorListProviderImpl,
    val force: Boolean
) : Callable<Completable> {

    override fun call(): Completable {
        repository.run {
            if (isBlocked(appConfig.config.value.behavior)) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[VendorList] app is blocked, skipped")
                }
                return Completable.complete()
            }

            val isOutsideEU =
                consentDependencies.currentRegion != ApplicabilityState.EU

            // The GDPR state only counts outside the EU. Inside it, isOutsideEU is false, so this
            // stays false and this check never skips the list, whatever force is.
            val isGdprConsentUnknown =
                isOutsideEU && gdprConsentSettings.state.get() == ConsentStatus.UNKNOWN
            val isPrivacyConsentUnknown =
                privacyConsentSettings.state.get() == PrivacyConsentStatus.UNKNOWN

            if (isGdprConsentUnknown && isPrivacyConsentUnknown && !force) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped"
                    )
                }
                return Completable.complete()
            }

            // A valid cache in the device's language skips the refresh even when force is set.
            if (isCacheValid() && !isOtherLanguage()) {
                val log = ConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
                }
                return Completable.complete()
            }

            // Atomically claims the in-progress flag. A caller that loses the race joins the
            // running refresh instead of starting a second download.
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

            // Single.create is lazy, so the download starts on the io scheduler only when the
            // returned Completable is subscribed.
            val request = Single.create(VendorListDownloader(networkConfig, languageCodes, serverVendorListVersion))
                .subscribeOn(Schedulers.io())
            // The list is parsed in the language the server answered in; the raw body is kept
            // with it.
            val mapped = request.map { (language, body) ->
                Pair(body, dataCache.toVendorList(language, parseVendorListJson(body)))
            }
            // The list is saved with the app package name and the raw body before the Single
            // succeeds.
            val updated = mapped.doOnSuccess { (body, vendorList) ->
                saveVendorList(vendorList, context.appPackageName(), body)
                if (ConsentModule.log.isEnabled) {
                    ConsentModule.log.logger.log(Level.FINE, "[VendorList] vendor list ${vendorList.version} downloaded")
                }
            }
            // A failed download ends the refresh; the saved list stays.
            val flowAction = updated.ignoreElement().doOnError { e ->
                refreshSignal.reset()
                if (ConsentModule.log.isEnabled) {
                    ConsentModule.log.logger.log(Level.WARNING, "[VendorList] refresh failed: ${e.message}")
                }
            }.onErrorComplete()

            // Callers only see completion, because by now a download error has already reset the
            // refresh flag and been turned into completion.
            return flowAction
        }
    }
}
