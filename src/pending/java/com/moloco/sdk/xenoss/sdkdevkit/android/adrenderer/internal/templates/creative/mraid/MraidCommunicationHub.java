/*
 * Sets up the script bridge of an MRAID creative inside a RendererWebView and keeps it updated.
 * The constructor wires a JsBridge and a MraidViewModel to the same renderer and scope.
 * initializeMraid then sends the initial support flags, state and placement type as script calls
 * and pushes the current metrics payload. It also attaches VisualMetricsChangeHandler to the view
 * model's commands and MraidStateChangeHandler to its stateFlow, both in the hub's scope.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import android.content.Context;

import bx.c2_2;
import bx.d2_2;
import bx.f1_2;
import bx.k_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidOrientation;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidViewConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidViewModel;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.RendererWebView;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandler;

import dx.c_2;
import dx.q_2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import yw.l0_2;

public final class MraidCommunicationHub {
    @NotNull
    public final Context context;
    @NotNull
    public final RendererWebView renderer;
    @NotNull
    public final EventHandler eventHandler;
    @NotNull
    public final c_2 scope;
    @NotNull
    public final JsBridge jsBridge;
    @NotNull
    public final NativeBridge nativeBridge;
    public int state;
    @NotNull
    public final MraidViewModel stateHolder;
    @NotNull
    public final c2_2 viewState;
    @NotNull
    public final c2_2 viewStateFlow;

    public MraidCommunicationHub(@NotNull Context context, @NotNull RendererWebView renderer, @NotNull EventHandler eventHandler) {
        this.context = context;
        this.renderer = renderer;
        this.eventHandler = eventHandler;
        this.scope = l0_2.a(q_2.a);
        this.jsBridge = new JsBridge(renderer);
        // NativeBridge receives this hub before stateHolder and viewState are assigned, so those
        // fields are still null if it reads them while it is being built.
        this.nativeBridge = new NativeBridge(context, this);
        this.state = 2;
        this.stateHolder = new MraidViewModel(renderer, context, this.scope);
        this.viewState = d2_2.a(new MraidViewConfig.Defaults(true, MraidOrientation.None));
        // viewStateFlow is the same object as viewState, not a copy.
        this.viewStateFlow = this.viewState;
    }

    public final void initializeMraid() {
        // state is reset to 2 here so that the setState call below reports that value even if the
        // public field was changed after construction.
        this.state = 2;
        JsBridge jsBridge = this.jsBridge;
        // Only the fifth of the five flags passed to setSupports is true.
        jsBridge.executeJs("mraidbridge.setSupports(false,false,false,false,true)");
        int n = this.state;
        // JSONObject.quote wraps the text in double quotes and escapes it, so it lands in the
        // script as a string literal.
        jsBridge.executeJs("mraidbridge.setState(" + JSONObject.quote(androidx.compose.animation.d.b(n)) + ")");
        jsBridge.executeJs("mraidbridge.setPlacementType(" + JSONObject.quote("interstitial") + ")");
        MraidViewModel stateHolder = this.stateHolder;
        // Push the current metrics first, then keep the bridge in sync with later changes
        jsBridge.updateVisualMetrics(((MraidViewModel.ViewModelState) stateHolder.stateFlow.getValue()).payload);
        // The null continuation makes this instance a template; its create builds a fresh instance
        // for each value it is given.
        VisualMetricsChangeHandler visualMetricsChangeHandler = new VisualMetricsChangeHandler(this, null);
        f1_2 flow = new f1_2(stateHolder.commands, visualMetricsChangeHandler, 0);
        c_2 scope = this.scope;
        k_2.s(flow, scope);
        MraidStateChangeHandler mraidStateChangeHandler = new MraidStateChangeHandler(this, null);
        k_2.s(new f1_2(stateHolder.stateFlow, mraidStateChangeHandler, 0), scope);
    }
}
