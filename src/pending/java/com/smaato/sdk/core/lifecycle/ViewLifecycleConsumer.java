/*
 * Routes each accepted value to one of five actions selected by caseIndex, with the captured
 * target as receiver. Case 0 notifies a ViewLifecycle observer, and case 1 tells an interstitial
 * listener that its companion ad was impressed. Cases 2 and 3 set a PxRatio on a Companion builder
 * and an offset on an Icon builder. Other indexes pass a Throwable to
 * NativeAdViewModel.handleError.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Icon;

public final class ViewLifecycleConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public ViewLifecycleConsumer(Object target, int caseIndex) {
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
                ViewLifecycle.notifyObserver((ViewLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            // The interstitial listener is the target and the ad arrives as the value. The
            // rewarded counterpart is the default branch of CompanionRewardedImpressionConsumer.
            case 1:
                ((EventListener) captured).onCompanionAdImpressed((InterstitialAd) argument);
                return;
            case 2:
                ((Companion.Builder) captured).setPxRatio((Float) argument);
                return;
            case 3:
                ((Icon.Builder) captured).setOffset((String) argument);
                return;
            // Index 4 and every unlisted index hand the error to the view model captured as the
            // target.
            default:
                NativeAdViewModel.handleError((NativeAdViewModel) captured, (Throwable) argument);
                return;
        }
    }
}
