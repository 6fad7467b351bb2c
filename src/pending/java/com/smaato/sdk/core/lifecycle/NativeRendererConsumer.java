/*
 * Routes each accepted value to one of five actions, chosen by caseIndex and applied with the
 * captured target. The actions dispatch to a ViewLifecycle observer, add an entry to a HashMap
 * through InterstitialCsmAdLoader, or report a click to an interstitial listener. The last two set
 * a Companion rendering mode or tear down a native ad renderer.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.HashMap;

public final class NativeRendererConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public NativeRendererConsumer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int index = this.caseIndex;
        Object argument = value;
        Object captured = this.target;
        switch (index) {
            case 0:
                ViewLifecycle.dispatchToObserver((ViewLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                // addToMap takes the value first and the captured map second, the reverse of the
                // target-then-value order used elsewhere.
                InterstitialCsmAdLoader.addToMap((String) argument, (HashMap) captured);
                return;
            case 2:
                ((EventListener) captured).onAdClicked((InterstitialAd) argument);
                return;
            case 3:
                ((Companion.Builder) captured).setRenderingMode((String) argument);
                return;
            // The target here is a RendererCallback, and the value is the renderer being
            // discarded.
            default:
                NativeAdRenderer nativeAdRenderer = (NativeAdRenderer) argument;
                NativeAdViewModel.RendererCallback callback = (NativeAdViewModel.RendererCallback) captured;
                // Clears the outer view model's renderer reference before the renderer's view is
                // destroyed, so the view model has already dropped the renderer when onDestroyView
                // runs.
                callback.outer.nativeAdRendererRef.clear();
                nativeAdRenderer.onDestroyView();
                return;
        }
    }
}
