/*
 * Singleton provider that hands out the shared webViewEventSender from SharedInstances rather than
 * building a new sender.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.core.webview.bridge.SharedInstances

import kotlin.jvm.functions.Function0

internal object WebViewEventSenderProvider: Function0<IEventSender> {
    override fun invoke(): IEventSender = SharedInstances.webViewEventSender
}
