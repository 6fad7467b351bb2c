/*
 * Builds a DiagnosticEventObserver from six dependencies resolved in ServicesRegistry. These are
 * two request builders, the dispatcher named "default_dispatcher", the diagnostic event
 * repository, the universal request data source and a BackgroundWorker. EventObservers in turn
 * resolves this observer by its type, so the object built here is what that aggregate receives.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlin.jvm.internal.Lambda
import functions.Function0
import coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize1_136(
    private val registry: ServicesRegistry,
) : Lambda<DiagnosticEventObserver>(0), Function0<DiagnosticEventObserver> {
    /**
     * The dispatcher is the third argument and uses the same "default_dispatcher" key as
     * InitializeBoldSDK. Arguments are resolved in the order shown, and a throwing lookup leaves
     * the later dependencies unresolved and returns nothing.
     */
    override fun invoke(): DiagnosticEventObserver =
        DiagnosticEventObserver(
            /* getUniversalRequestForPayLoad = */ registry.resolveService(key = ServiceKey(named = "", type = GetUniversalRequestForPayLoad::class)),
            /* getDiagnosticEventBatchRequest = */ registry.resolveService(key = ServiceKey(named = "", type = GetDiagnosticEventBatchRequest::class)),
            /* dispatcher = */ registry.resolveService(key = ServiceKey(named = "default_dispatcher", type = CoroutineDispatcher::class)),
            /* diagnosticEventRepository = */ registry.resolveService(key = ServiceKey(named = "", type = DiagnosticEventRepository::class)),
            /* universalRequestDataSource = */ registry.resolveService(key = ServiceKey(named = "", type = UniversalRequestDataSource::class)),
            /* backgroundWorker = */ registry.resolveService(key = ServiceKey(named = "", type = BackgroundWorker::class)),
        )
}
