/*
 * Produces GetHeaderBiddingToken by combining the token builder, the signals fetch-and-send use
 * case and the session repository. The BuildHeaderBiddingToken type resolved here is the one that
 * ServiceFactory93 constructs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase

/** Builds the [GetHeaderBiddingToken] use case from services resolved in the registry. */
internal class ServiceFactory92(private val registry: ServicesRegistry) : () -> GetHeaderBiddingToken {

    override fun invoke(): GetHeaderBiddingToken {
        // The arguments are positional, so any change must keep CommonGetHeaderBiddingToken's
        // constructor order.
        return CommonGetHeaderBiddingToken(registry.resolveService(ServiceKey("", BuildHeaderBiddingToken::class)), registry.resolveService(ServiceKey("", FetchSignalsAndSendUseCase::class)), registry.resolveService(ServiceKey("", SessionRepository::class)))
    }
}
