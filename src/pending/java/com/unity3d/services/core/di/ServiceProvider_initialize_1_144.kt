/*
 * Supplies the Android implementation of HandleGatewayEventResponse.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.AndroidHandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse

/**
 * Needs no dependencies, so it is a stateless object.
 */
internal object ServiceProvider_initialize_1_144 : () -> HandleGatewayEventResponse {

    override fun invoke(): HandleGatewayEventResponse = AndroidHandleGatewayEventResponse()
}
