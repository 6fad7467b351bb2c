/*
 * Assembles the header bidding token builder from eleven registry lookups. They are the id, client
 * info, timestamp, session token and initialization data use cases, four repositories, the test
 * data info and the offerwall manager. ServiceFactory95 builds the GetInitializationData type
 * taken here, and ServiceFactory92 consumes the result.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidBuildHeaderBiddingToken
import com.unity3d.ads.core.domain.AndroidTestDataInfo
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

/** Builds the [BuildHeaderBiddingToken] use case from services resolved in the registry. */
internal class ServiceFactory93(private val registry: ServicesRegistry) : () -> BuildHeaderBiddingToken {

    override fun invoke(): BuildHeaderBiddingToken {
        // All eleven keys share one name and differ only by type, so a new dependency needs only
        // its type registered. Because the arguments are positional, any insertion must keep
        // AndroidBuildHeaderBiddingToken's parameter order.
        return AndroidBuildHeaderBiddingToken(registry.resolveService(ServiceKey("", GetByteStringId::class)), registry.resolveService(ServiceKey("", GetClientInfo::class)), registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)), registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)), registry.resolveService(ServiceKey("", GetInitializationData::class)), registry.resolveService(ServiceKey("", DeviceInfoRepository::class)), registry.resolveService(ServiceKey("", SessionRepository::class)), registry.resolveService(ServiceKey("", CampaignRepository::class)), registry.resolveService(ServiceKey("", TcfRepository::class)), registry.resolveService(ServiceKey("", AndroidTestDataInfo::class)), registry.resolveService(ServiceKey("", OfferwallManager::class)))
    }
}
