/*
 * Holds a fixed reference to one RendererWebView and nothing else, with no behavior of its own.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.RendererWebView;

import org.jetbrains.annotations.NotNull;

public final class BridgeOrientation {
    @NotNull
    public final RendererWebView webView;

    public BridgeOrientation(@NotNull RendererWebView webView) {
        this.webView = webView;
    }
}
