/*
 * Assembles the InitializeBoldSDK use case by building AndroidInitializeBoldSDK from seventeen
 * dependencies, each looked up in ServicesRegistry by a ServiceKey of name and type. Most keys use
 * the same name value as one another. Two keys differ: the CoroutineDispatcher is fetched under
 * "default_dispatcher", and the GetRequestPolicy under "init_req". The other factories here use
 * "init_req" for the initialization-completed request and "other_req" for privacy updates.
 * Changing a name here selects a different registration, and that changes which dispatcher or
 * policy initialization runs with.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.CleanAssets
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlin.jvm.internal.Lambda
import functions.Function0
import coroutines.CoroutineDispatcher

/**
 * Zero-argument function object whose only state is the registry reference supplied at
 * construction, so every call resolves from that same registry.
 */
internal class ServiceProviderInitialize1_131(
    private val registry: ServicesRegistry,
) : Lambda<InitializeBoldSDK>(0), Function0<InitializeBoldSDK> {
    /**
     * Kotlin evaluates the arguments left to right, so the dependencies are resolved in the listed
     * order, starting with the dispatcher and ending with the focus counters. If any lookup
     * throws, the ones after it are skipped and AndroidInitializeBoldSDK is never constructed. The
     * last key names the concrete class AndroidHandleFocusCounters rather than an interface,
     * unlike most keys here, so its lookup is keyed on that class. The comments inside the call
     * name the constructor parameters, so keep each argument in the position its comment shows
     * when editing.
     */
    override fun invoke(): InitializeBoldSDK =
        AndroidInitializeBoldSDK(
            /* defaultDispatcher = */ registry.resolveService(key = ServiceKey(named = "default_dispatcher", type = CoroutineDispatcher::class)),
            /* initializeOMSDK = */ registry.resolveService(key = ServiceKey(named = "", type = InitializeOMSDK::class)),
            /* getInitializationRequest = */ registry.resolveService(key = ServiceKey(named = "", type = GetInitializationRequest::class)),
            /* getRequestPolicy = */ registry.resolveService(key = ServiceKey(named = "init_req", type = GetRequestPolicy::class)),
            /* cleanAssets = */ registry.resolveService(key = ServiceKey(named = "", type = CleanAssets::class)),
            /* handleGatewayInitializationResponse = */ registry.resolveService(key = ServiceKey(named = "", type = HandleGatewayInitializationResponse::class)),
            /* gatewayClient = */ registry.resolveService(key = ServiceKey(named = "", type = GatewayClient::class)),
            /* sessionRepository = */ registry.resolveService(key = ServiceKey(named = "", type = SessionRepository::class)),
            /* eventObservers = */ registry.resolveService(key = ServiceKey(named = "", type = EventObservers::class)),
            /* triggerInitializeListener = */ registry.resolveService(key = ServiceKey(named = "", type = TriggerInitializeListener::class)),
            /* sendDiagnosticEvent = */ registry.resolveService(key = ServiceKey(named = "", type = SendDiagnosticEvent::class)),
            /* diagnosticEventRepository = */ registry.resolveService(key = ServiceKey(named = "", type = DiagnosticEventRepository::class)),
            /* storageManager = */ registry.resolveService(key = ServiceKey(named = "", type = StorageManager::class)),
            /* configurationReader = */ registry.resolveService(key = ServiceKey(named = "", type = ConfigurationReader::class)),
            /* sdkPropertiesManager = */ registry.resolveService(key = ServiceKey(named = "", type = SDKPropertiesManager::class)),
            /* getGameId = */ registry.resolveService(key = ServiceKey(named = "", type = GetGameId::class)),
            /* handleFocusCounters = */ registry.resolveService(key = ServiceKey(named = "", type = AndroidHandleFocusCounters::class)),
        )
}
