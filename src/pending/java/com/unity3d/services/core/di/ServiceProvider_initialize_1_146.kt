/*
 * Builds a TransactionEventObserver from six dependencies resolved from the ServicesRegistry.
 * Three of them are looked up by a specific name rather than the empty one.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import yw.g0_2

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_146(private val registry: ServicesRegistry) : () -> TransactionEventObserver {

    /**
     * The names "default_dispatcher", "other_req" and "iap_transaction.pb" form part of each
     * ServiceKey. They pick out one registration among others of the same class, such as one
     * GetRequestPolicy or one ByteStringDataSource. Renaming a registration without updating the
     * name here breaks the lookup, and the argument order must follow the constructor.
     */
    override fun invoke(): TransactionEventObserver = TransactionEventObserver(
        registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
        registry.resolveService(ServiceKey("default_dispatcher", g0_2::class)) as g0_2,
        registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,
        registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
        registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
        registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource
    )
}
