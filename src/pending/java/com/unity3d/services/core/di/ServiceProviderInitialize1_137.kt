/*
 * Groups the operative, diagnostic and transaction event observers into one EventObservers,
 * resolving each by its type. InitializeBoldSDK then receives this group through its own lookup.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_137(
    private val registry: ServicesRegistry,
) : Lambda<EventObservers>(0), Function0<EventObservers> {
    /**
     * Each observer is resolved by type, so the diagnostic one comes from the
     * DiagnosticEventObserver registration.
     */
    override fun invoke(): EventObservers =
        EventObservers(
            /* operativeEventObserver = */ registry.resolveService(key = ServiceKey(named = "", type = OperativeEventObserver::class)),
            /* diagnosticEventObserver = */ registry.resolveService(key = ServiceKey(named = "", type = DiagnosticEventObserver::class)),
            /* transactionEventObserver = */ registry.resolveService(key = ServiceKey(named = "", type = TransactionEventObserver::class)),
        )
}
