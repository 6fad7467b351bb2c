/*
 * Chooses among five actions for each accepted value, using the constructor's case index and
 * stored target. Case 0 updates a LifecycleAdapter observer, case 1 starts visibility observation
 * of a view, and case 3 sets a minimum bitrate on a MediaFile builder. Case 2 and the default both
 * call onAdTTLExpired: case 2 on an interstitial listener, the default on a rewarded listener.
 */
package com.smaato.sdk.core.lifecycle;

import android.view.View;

import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class InterstitialTtlConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public InterstitialTtlConsumer(Object target, int caseIndex) {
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
                LifecycleAdapter.updateObserver((LifecycleAdapter) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                ViewVisibilityObserver.observeView((ViewVisibilityObserver) captured, (View) argument);
                return;
            case 2:
                ((EventListener) captured).onAdTTLExpired((InterstitialAd) argument);
                return;
            case 3:
                ((MediaFile.Builder) captured).setMinBitrate((Integer) argument);
                return;
            // Index 4 reaches this rewarded-listener branch, and so does any other unlisted index.
            default:
                ((com.smaato.sdk.rewarded.EventListener) captured).onAdTTLExpired((RewardedInterstitialAd) argument);
                return;
        }
    }
}
