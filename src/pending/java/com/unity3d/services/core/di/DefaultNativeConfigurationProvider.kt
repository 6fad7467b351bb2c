/*
 * Returns the module's default native configuration message. Nothing is looked up in the registry,
 * so this provider has no ordering requirement.
 */
package com.unity3d.services.core.di

internal class DefaultNativeConfigurationProvider(
    private val unityAdsModule: UnityAdsModule,
) : () -> gatewayprotocol.v1.NativeConfigurationOuterClass.NativeConfiguration {

    override fun invoke(): gatewayprotocol.v1.NativeConfigurationOuterClass.NativeConfiguration {
        return unityAdsModule.defaultNativeConfiguration()
    }
}
