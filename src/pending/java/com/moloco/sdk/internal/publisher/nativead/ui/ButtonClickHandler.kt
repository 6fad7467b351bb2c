/*
 * Adapts a VideoButtonHandler into a plain function of AdCloseEvent, so each invocation passes the
 * event straight to handle once.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.VideoButtonHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.interaction.AdCloseEvent

/* Forwards the clicked button to the supplied handler. */
internal class ButtonClickHandler(private val handler: VideoButtonHandler) : (AdCloseEvent) -> Unit {
    override fun invoke(button: AdCloseEvent) {
        handler.handle(button)
    }
}
