/*
 * Obtains the GMAScarAdapterBridge by wrapping the registry's CommonScarEventReceiver in a
 * GMAEventSender, passing that to GMA.getInstance and taking the bridge from it.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.services.ads.gmascar.GMA
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge
import com.unity3d.services.ads.gmascar.utils.GMAEventSender
import com.unity3d.services.core.webview.bridge.IEventSender

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_108(private val registry: ServicesRegistry) : Function0<GMAScarAdapterBridge> {
    /**
     * The receiver is looked up under the CommonScarEventReceiver key but cast to IEventSender, so
     * the registered object must implement that interface.
     */
    override fun invoke(): GMAScarAdapterBridge = GMA.getInstance(GMAEventSender(registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)) as IEventSender)).getBridge()
}
