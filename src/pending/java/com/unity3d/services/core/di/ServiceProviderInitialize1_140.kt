/*
 * Returns a new GetDiagnosticEventBatchRequest with no registry lookups, because its constructor
 * takes no arguments.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import kotlin.jvm.internal.Lambda
import functions.Function0

/**
 * Declared as an object, so one shared instance serves every caller.
 */
internal object ServiceProviderInitialize1_140 :
    Lambda<GetDiagnosticEventBatchRequest>(0), Function0<GetDiagnosticEventBatchRequest> {
    override fun invoke(): GetDiagnosticEventBatchRequest =
        GetDiagnosticEventBatchRequest()
}
