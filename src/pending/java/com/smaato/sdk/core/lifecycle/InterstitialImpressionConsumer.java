/*
 * Multiplexes nine single-value actions behind one Consumer class, chosen by caseIndex and applied
 * with the captured target. The actions touch process lifecycle handling, a view model's string
 * handler, interstitial and rewarded ad listeners, VAST Companion and MediaFile builders,
 * viewable-impression parse errors and dependency registration for the interstitial module. Two
 * different EventListener types appear: the imported interstitial one and the fully qualified
 * rewarded one. Each case's cast must match the listener the caller supplies.
 */
package com.smaato.sdk.core.lifecycle;

import android.os.Handler;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class InterstitialImpressionConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    /**
     * Depending on the case, holds a lifecycle owner, view model, ad, notifier, builder, error
     * list, module interface or rewarded listener. Each case casts it without any prior type
     * check.
     */
    public final Object target;

    public InterstitialImpressionConsumer(Object target, int caseIndex) {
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
                ProcessLifecycleOwner.runOnHandler((ProcessLifecycleOwner) captured, (Handler) argument);
                return;
            case 1:
                SmaatoSdkViewModel.handleStringValue((SmaatoSdkViewModel) captured, (String) argument);
                return;
            // Roles are reversed here: the target is the InterstitialAd, and the incoming value is
            // the listener that is told about the impression.
            case 2:
                ((EventListener) argument).onAdImpression((InterstitialAd) captured);
                return;
            case 3:
                EventListenerNotifications.notifyListener((EventListenerNotifications) captured, (EventListener) argument);
                return;
            case 4:
                ((Companion.Builder) captured).setId((String) argument);
                return;
            case 5:
                ((MediaFile.Builder) captured).setScalable((Boolean) argument);
                return;
            case 6:
                // Any List implementation passes this cast; it is not limited to ArrayList.
                ViewableImpressionParser.addParseError((List) captured, (Exception) argument);
                return;
            case 7:
                InterstitialModuleInterface.registerDependencies((InterstitialModuleInterface) captured, (DiRegistry) argument);
                return;
            // Index 8 and every index outside 0 to 7 come here, so the rewarded listener receives
            // onAdReward for the given ad.
            default:
                ((com.smaato.sdk.rewarded.EventListener) captured).onAdReward((RewardedInterstitialAd) argument);
                return;
        }
    }
}
