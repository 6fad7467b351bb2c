/*
 * Watches consent, region, limit-ad-tracking and session changes, and uploads the current consent
 * to the consent server after any of them fires. Each trigger source is mapped to a Unit signal
 * and merged. The merged stream is debounced, turned into a fresh SyncRequest snapshot,
 * deduplicated, and each remaining snapshot is posted through ApplyConsentRequest on the IO
 * dispatcher. The syncRequired preference is shared state. It is set before each upload, cleared
 * only after a successful response, and also gates the limit-ad-tracking stream.
 */
package app.consent.sync

import android.annotation.SuppressLint

import ads.config4.AdPlacementConfig as ErrorReporter
import app.device.DeviceInfo2 as AppStateTracker
import com.lorrafen.consent2.sync.dto.SyncRequest
import consent.lat.LatProvider as RegionSource
import consent2.ConsentController as ConsentStore
import consent4.ConsentManagerImpl as ConsentConfigRepository
import consent7.ConsentSettings as GdprConsentSettings
import consentlog.ConsentLog
import identification.Identification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import preferences2.Option
import preferences2.Some
import tk.SessionTracker

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * All wiring of the sync pipeline happens in init; [syncRequest] reads the consent it sends.
 */
internal class ConsentSyncManager(
    val settings: SyncSettings,
    val gdprConsentSettings: GdprConsentSettings,
    val regionSource: RegionSource,
    val consentStore: ConsentStore,
    val configRepository: ConsentConfigRepository,
    val sessionTracker: SessionTracker,
    identification: Identification,
    val appStateTracker: AppStateTracker,
    val syncClient: SyncDependencies,
    val errorReporter: ErrorReporter
) {
    init {
        // Emits a single signal once checkCompletion completes, so the first sync can only follow
        // that check.
        val initialCheckStream =
            configRepository.checkCompletion.andThen(Observable.just(Unit)).doOnNext(SyncLogger(0)).map(ValueSink(0))

        val sessionStates = sessionTracker.stateFlow
        // Only values that FilterCollector accepts pass through: session state 101, while
        // shouldSync is true.
        val filteredSessions = object : Flow<Int> {
            override suspend fun collect(collector: FlowCollector<Int>) {
                sessionStates.collect(FilterCollector(collector, this@ConsentSyncManager))
            }
        }
        // Each passing session value becomes Unit, so it can merge with the other Unit trigger
        // streams.
        val sessionSignals = object : Flow<Unit> {
            override suspend fun collect(collector: FlowCollector<Unit>) {
                filteredSessions.collect(MapCollector(collector))
            }
        }
        // The flow is collected only while the merged Rx stream is subscribed.
        val sessionStream = sessionSignals.asObservable()

        // A limit-ad-tracking change, while no sync is pending.
        val regionSourceStream = regionSource.enabledObservable.skip(1)
            .filter { !settings.syncRequired().get() }.map(ValueSink(2))

        // skip(1) drops the first region emission; RegionLogger logs each later change before it
        // becomes a trigger.
        val regionChangeStream =
            consentStore.regionChanges.skip(1).doOnNext(RegionLogger()).map(ValueSink(1))

        // The Pair of GDPR state and vendor list version is built only so SyncLogger can log the
        // state; ValueSink then discards it.
        val gdprConsentChangeStream = configRepository.flowConfig.changeFlow
            .map { Pair(configRepository.flowConfig.getState(), gdprConsentSettings.vendorListStateInfoVersion.get()) }
            .doOnNext(SyncLogger(1)).map(ValueSink(1))

        // The easy, CCPA and e-privacy (analytics list) consent's changes.
        val stateStream = Observable.merge(
            configRepository.easyGdprState.changeFlow,
            configRepository.remoteConfig.changeFlow,
            configRepository.privacyConsent.changeFlow
        ).map(ValueSink(2))

        val ordinaryFlows = Observable.merge(
            listOf(
                regionSourceStream,
                regionChangeStream,
                gdprConsentChangeStream,
                stateStream
            )
        )

        // All sync triggers merged and debounced by one second
        val syncTriggers =
            Observable.merge(initialCheckStream, sessionStream, ordinaryFlows.doOnNext(ChangeErrorLogger(0)))
                .debounce(1000L, TimeUnit.MILLISECONDS)

        // With the one-second debounce, triggers at 0, 400 and 900 ms give a single signal at
        // about 1900 ms. Each signal takes a new snapshot through syncRequest().
        // ConsentChangeFilter decides which consecutive snapshots count as equal, and those are
        // dropped.
        val syncStates: Observable<Option<SyncRequest>> =
            syncTriggers.map<Option<SyncRequest>> { Some(syncRequest()) }.distinctUntilChanged(ConsentChangeFilter(this))

        // Errors go to ChangeErrorLogger(1). The returned value is discarded, so this class keeps
        // no handle to the subscription.
        syncStates.switchMapCompletable { state ->
            settings.syncRequired().set(true)
            // If a newer state arrives, switchMapCompletable cancels this upload and syncRequired
            // stays true, just as it does after a failure. Errors are logged and turned into
            // completion, so the outer stream keeps listening.
            rxCompletable(Dispatchers.IO) {
                val request = ApplyConsentRequest(
                    syncClient,
                    syncNow(identification) as String,
                    identification.unit(),
                    identification.euid,
                    sessionTracker.session.id,
                    (state as Some<SyncRequest>).value,
                    gdprConsentSettings.gppSid
                )
                // use closes the response. A non-2xx code throws here, so syncRequired is not
                // cleared.
                Single.create(request).await().use { response ->
                    check(response.isSuccessful) { "[Sync] consent sync failed: HTTP ${response.code}" }
                }
                // This runs only after a successful response. Clearing the flag also lets
                // limit-ad-tracking changes trigger syncs again.
                settings.syncRequired().set(false)
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.CONFIG, "[Sync] consent synced")
                }
            }.onErrorResumeNext { ChangeErrorLogger(1)(it); Completable.complete() }
        }.subscribe()
    }

    /** The consent as it stands, as the consent server is told it. */
    private fun syncRequest(): SyncRequest = SyncRequest(
        region = consentStore.currentRegion.name,
        regionSource = consentStore.currentSource.name,
        lat = regionSource.isEnabled,
        easyConsent = configRepository.easyGdprState.getState().name,
        gdpr = configRepository.flowConfig.getState().name,
        gdprFirstModified = gdprConsentSettings.firstModified.get(),
        gdprLastModified = gdprConsentSettings.lastModified.get(),
        vendorListVersion = gdprConsentSettings.vendorListStateInfoVersion.get(),
        tcString = gdprConsentSettings.tcString.get(),
        partners = gdprConsentSettings.boolPartnerConsent.get(),
        ccpa = configRepository.remoteConfig.getConsentState().name,
        ccpaLastModified = configRepository.remoteConfig.getLastModified(),
        privacy = configRepository.privacyConsent.getState().name,
        privacyLastModified = configRepository.privacyConsent.getLastModified(),
    )

    companion object {

        // Formats epoch milliseconds in the default time zone with a numeric offset, so 0 in UTC
        // gives 1970-01-01T00:00:00+0000. A new formatter per call means no SimpleDateFormat
        // instance is shared between threads.
        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun formatTimestamp(millis: Long): String {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(millis)
        }

    }
}
