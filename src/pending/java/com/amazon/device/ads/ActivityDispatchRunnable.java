/*
 * Defers one of ten actions behind a single Runnable type by pairing a target object with an
 * integer selector. When the task runs, run() casts the target to the type the selected branch
 * expects and passes it to that branch's call. Both fields are final and set once in the
 * constructor, so every run of the same instance repeats the same action. Values 0 to 8 each pick
 * their own branch, and every other value, negatives included, goes to the MobileFuse banner
 * branch.
 */
package com.amazon.device.ads;

import com.applovin.impl.adview.a_2;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.ironsource.Q2;
import com.ironsource.adapters.mobilefuse.banner.MobileFuseBannerAdapter;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$c;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class ActivityDispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(). It has to agree with the runtime type of target, or that
     * branch's cast throws ClassCastException.
     */
    public final int variant;
    /**
     * Held as Object and cast only inside run(), so a mismatch shows up when the task runs, not
     * when it is built.
     */
    public final Object target;

    /**
     * Takes target first and variant second, the reverse of PairDispatchRunnable's constructor.
     */
    public ActivityDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDInterstitialController.e((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 1:
                a_2.m((a_2) this.target);
                return;
            case 2:
                DefaultAnalyticsCollector.h0((DefaultAnalyticsCollector) this.target);
                return;
            case 3:
                Q2.e((Q2) this.target);
                return;
            case 4:
                ((InterstitialAdActivity) this.target).finish();
                return;
            case 5:
                LoadModuleDecoratorTimeout.a((LoadOperationState) this.target);
                return;
            case 6:
                // The view is read from the presenter's reference when the task runs, not when it
                // is built, so the call sees whatever the reference holds at that moment.
                Objects.onNotNull((VastVideoAdPlayerView) ((VastVideoPlayerPresenter$c) this.target).this$0.vastVideoPlayerViewReference
                        .get(), new com.smaato.sdk.richmedia.widget.r_2(3));
                return;
            case 7:
                TestSuiteActivity.c((TestSuiteActivity) this.target);
                return;
            case 8:
                VastInterstitialActivity.d((VastInterstitialActivity) this.target);
                return;
            // Any value not listed above lands here, including out-of-range ones.
            default:
                MobileFuseBannerAdapter.a((MobileFuseBannerAdapter) this.target);
                return;
        }
    }
}
