/*
 * Constructs a LegacyShowUseCase from seven collaborators resolved in ServicesRegistry. These
 * include the Show use case, the ad and session repositories, diagnostic-event sending, the
 * operative event API, the initialization state and SafeCallbackInvoke. All seven keys use the
 * same name value and differ only by type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_132(
    private val registry: ServicesRegistry,
) : Lambda<LegacyShowUseCase>(0), Function0<LegacyShowUseCase> {
    /**
     * The arguments are positional and follow the order in the inline comments. Swapping two of
     * them fails to compile only if their types differ, and every type here is distinct. Each
     * invoke repeats the seven lookups in order, and a throwing lookup stops construction before
     * the object exists.
     */
    override fun invoke(): LegacyShowUseCase =
        LegacyShowUseCase(
            /* show = */ registry.resolveService(key = ServiceKey(named = "", type = Show::class)),
            /* adRepository = */ registry.resolveService(key = ServiceKey(named = "", type = AdRepository::class)),
            /* sendDiagnosticEvent = */ registry.resolveService(key = ServiceKey(named = "", type = SendDiagnosticEvent::class)),
            /* getOperativeEventApi = */ registry.resolveService(key = ServiceKey(named = "", type = GetOperativeEventApi::class)),
            /* getInitializationState = */ registry.resolveService(key = ServiceKey(named = "", type = GetInitializationState::class)),
            /* sessionRepository = */ registry.resolveService(key = ServiceKey(named = "", type = SessionRepository::class)),
            /* safeCallbackInvoke = */ registry.resolveService(key = ServiceKey(named = "", type = SafeCallbackInvoke::class)),
        )
}
