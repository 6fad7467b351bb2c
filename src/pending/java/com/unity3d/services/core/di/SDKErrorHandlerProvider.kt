/*
 * Builds an SDKErrorHandler from the io_dispatcher entry, an AlternativeFlowReader, a diagnostic
 * event sender and a metrics sender taken from the services registry, and returns it typed as
 * h0_2.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import nw.a_2
import yw.g0_2
import yw.h0_2

internal class SDKErrorHandlerProvider(private val registry: ServicesRegistry) :
  a_2<h0_2> {

  override fun invoke(): h0_2 {
    // The io_dispatcher key is the same one that PrivacyDataStoreProvider reads.
    return SDKErrorHandler(
      registry.resolveService(ServiceKey("io_dispatcher", g0_2::class)) as g0_2,
      registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
      registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
      registry.resolveService(ServiceKey("", SDKMetricsSender::class)) as SDKMetricsSender
    )
  }
}
