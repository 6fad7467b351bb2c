/*
 * Supplies GetTransactionData as an AndroidGetTransactionData that holds a GetByteStringId
 * resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.AndroidGetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionData
import kotlin.jvm.internal.Lambda
import functions.Function0

internal class ServiceProviderInitialize1_138(
    private val registry: ServicesRegistry,
) : Lambda<GetTransactionData>(0), Function0<GetTransactionData> {
    /**
     * The constructor parameter is byteIdString, while the resolved type is GetByteStringId.
     */
    override fun invoke(): GetTransactionData =
        AndroidGetTransactionData(
            /* byteIdString = */ registry.resolveService(key = ServiceKey(named = "", type = GetByteStringId::class)),
        )
}
