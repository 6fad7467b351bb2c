/*
 * Selects one of thirteen deferred actions with an integer and applies it to a stored target when
 * the Runnable executes. Each branch casts the target to its own type before calling on it. In
 * several branches that type is a plain value or interface rather than an SDK class: a String
 * array, a View, a listener, a callback. Values 0 to 11 map to fixed branches, and every other
 * value reaches the ic_2 branch.
 */
package com.amazon.device.ads;

import android.view.View;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.y3_2;
import com.lorrafen.edm.AppUtils;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.inmobi.media.K0;
import com.inmobi.media.S0;
import com.inmobi.media.W9;
import com.inmobi.media.ic_2;
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter;
import com.ironsource.l9_2;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.vungle.ads.RewardedAd;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class LifecycleDispatchRunnable implements Runnable {
    /**
     * Must match the target's runtime type for the selected branch, or that branch's cast throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Typed as Object because the branches expect unrelated types.
     */
    public final Object target;

    public LifecycleDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDController.a((DTBAdMRAIDController) this.target);
                return;
            case 1:
                a_2.n((a_2) this.target);
                return;
            case 2:
                y3_2.l((y3_2) this.target);
                return;
            case 3:
                // Here the target is expected to be a String array rather than an SDK object.
                AppUtils.a((String[]) this.target);
                return;
            case 4:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 5:
                l9_2.f((l9_2) this.target);
                return;
            case 6:
                OMVideoViewabilityTracker.a((View) this.target);
                return;
            case 7:
                UnityAdsImplementation.b((IUnityAdsTokenListener) this.target);
                return;
            case 8:
                VungleRewardedVideoAdapter.a((RewardedAd) this.target);
                return;
            case 9:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            case 10:
                // Calls K0.a with an S0. ListenerDispatchRunnable calls K0.b with the same target
                // type, so the two tasks can be posted for one S0.
                K0.a((S0) this.target);
                return;
            case 11:
                W9.a((W9) this.target);
                return;
            // Reached for every value not listed, negatives included.
            default:
                ic_2.a((ic_2) this.target);
                return;
        }
    }
}
