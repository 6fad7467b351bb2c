/*
 * Creates a GetAndroidTokenEventRequest, which takes no dependencies, and returns it as
 * GetHbTokenEventRequest. Because the provider is an object, it has one shared instance.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.GetAndroidTokenEventRequest
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest

import kotlin.jvm.functions.Function0

internal object ServiceProviderInitialize1_106 : Function0<GetHbTokenEventRequest> { override fun invoke(): GetHbTokenEventRequest = GetAndroidTokenEventRequest() }
