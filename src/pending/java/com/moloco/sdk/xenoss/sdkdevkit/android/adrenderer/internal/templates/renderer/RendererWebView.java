/*
 * A WebView configured to render ad markup, with no zoom or scroll bars, JavaScript and DOM
 * storage on, media that plays without a tap, file and content access, and a transparent
 * background. It installs a RendererWebViewClient built from the given ViewEvents and republishes
 * that client's unrecoverableError and errorEvents objects. It also keeps its own orientation
 * holder, seeded with the default OrientationSettings. destroy detaches the view from its parent
 * before the WebView teardown.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import bx.b2_2;
import bx.c2_2;
import bx.d2_2;
import bx.o1_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.OrientationSettings;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RendererError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.ViewEvents;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.WebEventHandler;

import dx.c_2;
import dx.q_2;

import org.jetbrains.annotations.NotNull;

import yw.l0_2;

@SuppressLint(value={"SetJavaScriptEnabled", "ViewConstructor"})
public final class RendererWebView
extends WebView {
    @NotNull
    public final WebEventHandler eventHandler;
    @NotNull
    public final RendererWebViewClient webViewClient;
    @NotNull
    public final c_2 scope;
    @NotNull
    public final c2_2 orientationFlow;
    @NotNull
    public final o1_2 unrecoverableError;
    @NotNull
    public final o1_2 errorEvents;

    public RendererWebView(Context context, ViewEvents viewEvents, WebEventHandler eventHandler) {
        super(context);
        RendererWebViewClient rendererWebViewClient = new RendererWebViewClient(viewEvents);
        this.eventHandler = eventHandler;
        this.webViewClient = rendererWebViewClient;
        this.scope = l0_2.a(q_2.a);
        this.orientationFlow = d2_2.a(new OrientationSettings());
        this.setWebViewClient(this.webViewClient);
        // 0 is SCROLLBARS_INSIDE_OVERLAY, so any scroll bars draw over the content without taking
        // up room.
        this.setScrollBarStyle(0);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        WebSettings settings = this.getSettings();
        settings.setSupportZoom(false);
        // Script strings such as the mraidbridge calls run only when JavaScript is enabled.
        settings.setJavaScriptEnabled(true);
        this.setSaveEnabled(false);
        settings.setDomStorageEnabled(true);
        // With this false, audio and video in the page can start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Color 0 is fully transparent, so whatever lies behind the view shows through empty
        // areas.
        this.setBackgroundColor(0);
        // These fields hold the client's own objects, so errors the client reports appear here
        // directly.
        this.unrecoverableError = this.webViewClient.unrecoverableError;
        this.errorEvents = this.webViewClient.errorEvents;
    }

    @Override
    public final void destroy() {
        ViewParent parent = this.getParent();
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (group != null) {
            // The view is removed from its parent first so that WebView.destroy runs on a view
            // that is no longer in a layout; its child views are cleared next.
            group.removeView(this);
        }
        this.removeAllViews();
        super.destroy();
    }

    @NotNull
    public final b2_2<OrientationSettings> getOrientation$moloco_sdk_release() {
        return this.orientationFlow;
    }

    @NotNull
    public final b2_2<RendererError> getUnrecoverableError() {
        return this.unrecoverableError;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        l0_2.c(this.scope, null);
    }
}
