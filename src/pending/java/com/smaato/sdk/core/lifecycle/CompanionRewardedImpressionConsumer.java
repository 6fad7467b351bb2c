/*
 * Picks one of five actions for every value passed to accept(), selected by the index fixed at
 * construction, with the stored target as receiver. The cases dispatch to a LifecycleAdapter
 * observer, append an Integer to a StringBuilder, or set an icon X position or a media height on a
 * builder. The last case tells a rewarded-ad EventListener that a companion ad was impressed.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class CompanionRewardedImpressionConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public CompanionRewardedImpressionConsumer(Object target, int caseIndex) {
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
                LifecycleAdapter.dispatchToObserver((LifecycleAdapter) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                RichMediaHtmlUtils.appendInteger((StringBuilder) captured, (Integer) argument);
                return;
            case 2:
                ((Icon.Builder) captured).setXPosition((String) argument);
                return;
            case 3:
                ((MediaFile.Builder) captured).setHeight((Float) argument);
                return;
            // The listener is the stored target and the ad arrives as the value, so one consumer
            // instance reports impressions for any ad to the same listener.
            default:
                ((EventListener) captured).onCompanionAdImpressed((RewardedInterstitialAd) argument);
                return;
        }
    }
}
