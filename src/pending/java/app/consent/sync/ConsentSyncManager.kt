package app.consent.sync

import android.annotation.SuppressLint

import androidx.media3.exoplayer.analytics.c1_2

import analytics.ErrorReporter
import applies.RegionSource
import appstate.AppStateTracker
import common.ErrorLogger
import common.LogObserver
import common.mapState
import consent.ConsentConfigRepository
import consent.OptionMapper
import consent.SignalMapper
import filters.StateFilter
import gdpr.GdprConsentSettings
import gdprreaders.GdprStateReader
import handlers.ChangeObserver
import handlers.UpdateObserver
import handlers.ValueMapper
import identification.Identification
import mappers.StateMapper
import optionreaders.OptionReader
import region.ConsentStore
import tk.SessionTracker
import statereaders.StateReader
import storeobservers.StoreObserver
import syncrequests.SyncRequestFactory

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * All wiring of the sync pipeline happens in init; the class has no other instance methods.
 */
class ConsentSyncManager(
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
        // The initial check is logged through SyncLogger mode 0, then passed through ValueSink so
        // it joins the other triggers.
        val initialCheckStream =
            mv.t_2(
                mv.g_2(mv.c0(configRepository.initialCheck()).g(), SyncLogger(0)),
                ValueSink(0)
            )

        // Session states pass through FilterCollector, so only value 101 arrives, and only while
        // shouldSync is on.
        val sessionStates = sessionTracker.sessionStateFlow()
        val filteredSessions = object : Flow<Int> {
            override suspend fun collect(collector: FlowCollector<Int>) {
                // this@ConsentSyncManager is required because a plain this here is the anonymous
                // Flow.
                sessionStates.collect(FilterCollector(collector, this@ConsentSyncManager))
            }
        }
        val sessionEvents = bx.f1_2(filteredSessions, SessionEventAction(2, null), 0)
        // Surviving session events are reduced to Unit, dropping their values.
        val sessionSignals = object : Flow<Unit> {
            override suspend fun collect(collector: FlowCollector<Unit>) {
                sessionEvents.collect(MapCollector(collector))
            }
        }
        val sessionStream = mv.d(c1_2(2, EmptyCoroutineContext, sessionSignals))

        val storeStream = mv.g_2(consentStore.updates, StoreObserver(this, 1))

        val regionSourceStream =
            mv.t_2(
                mv.g_2(
                    mv.j_2(mv.c0(regionSource.changes), androidx.room.c_2(this, 1)).g(),
                    LogObserver(1)
                ),
                SignalMapper(2)
            )

        val regionChangeStream =
            mv.t_2(
                mv.g_2(mv.c0(consentStore.regions).g(), RegionLogger()),
                SignalMapper(1)
            )

        val consentPreferenceStream =
            mv.t_2(
                mv.g_2(
                    mv.c0(
                        mv.t_2(configRepository.consentPreference.changes.k(Unit), OptionReader(this, 2)).g()
                    ),
                    OptionObserver(0)
                ),
                OptionMapper(2)
            )

        val gdprConsentChangeStream =
            mv.t_2(
                mv.g_2(
                    mv.j_2(
                        mv.c0(
                            mv.t_2(configRepository.gdprPreference.changes.k(Unit), GdprStateReader(this, 2)).g()
                        ),
                        GdprStateFilter()
                    ),
                    SyncLogger(1)
                ),
                ValueSink(1)
            )

        val stateStream =
            mv.t_2(
                mv.g_2(
                    mv.j_2(
                        mv.c0(
                            mv.t_2(configRepository.statePreference.changes.k(Unit), StateReader(this, 1)).g()
                        ),
                        StateChangeFilter(0)
                    ),
                    ChangeObserver(1)
                ),
                StateMapper(2)
            )

        val valueStream =
            mv.t_2(
                mv.g_2(
                    mv.j_2(
                        mv.c0(
                            mv.t_2(
                                configRepository.valuePreference.changes.k(Unit),
                                com.renlarix.sdk.f(this, 2)
                            ).g()
                        ),
                        StateFilter(2)
                    ),
                    UpdateObserver(1)
                ),
                ValueMapper(2)
            )

        val syncPreferenceStream =
            mv.t_2(
                mv.g_2(
                    mv.j_2(
                        mv.c0(
                            mv.t_2(configRepository.syncPreference.changes.k(Unit), ConsentStateReader(this, 0)).g()
                        ),
                        ConsentStateFilter(0)
                    ),
                    com.renlarix.sdk.a_2(1)
                ),
                androidx.room.q_2(2)
            )

        // A new trigger stream must join this list, or the later merge, to reach syncStates.
        val ordinaryFlows = av.h.j(
            listOf(
                storeStream,
                regionSourceStream,
                regionChangeStream,
                consentPreferenceStream,
                gdprConsentChangeStream,
                stateStream,
                valueStream,
                syncPreferenceStream
            )
        )

        // All sync triggers merged and debounced by one second
        val syncTriggers =
            av.h.i(initialCheckStream, sessionStream, mv.g_2(ordinaryFlows, ChangeErrorLogger(0)))
                .h(3)
                .f(1000L, TimeUnit.MILLISECONDS)

        // Every merged trigger feeds this state, including the initial check, session events and
        // store updates.
        val syncStates = mapState(
            mv.f(mv.t_2(syncTriggers, androidx.room.support.g_2(this, 5)), SyncStateComparator(this))
        )

        // Errors go to ErrorLogger(1) and completion to CompleteHandler. The returned value is
        // discarded, so this class keeps no handle to the subscription.
        uv.a_2.c(
            mv.m_2(syncStates, SyncRequestFactory(1, this, identification)),
            ErrorLogger(1),
            CompleteHandler(),
            null,
            4
        )
    }

    companion object {

        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun formatTimestamp(millis: Long): String {
            // A new formatter is made on each call, so no SimpleDateFormat is shared, since it is
            // not thread-safe. It uses the default time zone. For example, formatTimestamp(0) in
            // UTC gives 1970-01-01T00:00:00+0000. Z prints the offset without a colon, and
            // Locale.US keeps the digits ASCII.
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(millis)
        }

    }
}
