/*
 * Defers one of twelve two-argument actions, built from a selector, a target and an argument, all
 * fixed at construction. run() casts both objects to the types of the chosen branch and performs
 * its call. The fallback branch does its own work: it maps a string through e.a, stores the result
 * in shared state under a lock when it differs from what is held, and schedules follow-up work.
 * Any value outside 0 to 10 runs that fallback.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.view.MotionEvent;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.l2_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.V8;
import com.ironsource.Na;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import java.util.List;

import vn.e;

/** Runs one of several deferred two-argument callbacks, selected by variant. */
public final class PairDispatchRunnable implements Runnable {
    /**
     * Must match the runtime types of both target and argument for the selected branch, or a cast
     * throws ClassCastException.
     */
    public final int variant;
    public final Object target;
    /**
     * Second operand. Its expected type changes with the branch, just as target's does.
     */
    public final Object argument;

    /**
     * Puts variant first, unlike the single-target dispatch classes that take it last.
     */
    public PairDispatchRunnable(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDController dTBAdMRAIDController = (DTBAdMRAIDController) this.target;
                String mraidCommand = (String) this.argument;
                DTBAdMRAIDController.b(dTBAdMRAIDController, mraidCommand);
                return;
            case 1:
                a_2.a((a_2) this.target, (MotionEvent) this.argument);
                return;
            case 2:
                l2_2.f((AppLovinAdVideoPlaybackListener) this.target, (AppLovinAd) this.argument);
                return;
            case 3:
                com.applovin.impl.mediation.h.c((com.applovin.impl.mediation.h) this.target, (Activity) this.argument);
                return;
            case 4:
                Na.k((Na) this.target, (LevelPlayAdInfo) this.argument);
                return;
            case 5:
                // The parameter order is swapped here: argument is the adapter and target is the
                // banner ad, passed as (ad, adapter).
                PangleAdapter adapter = (PangleAdapter) this.argument;
                PangleAdapter.l((PAGBannerAd) this.target, adapter);
                return;
            case 6:
                LinkHandler.a((LinkHandler) this.target, (List) this.argument);
                return;
            case 7:
                c_2.b_2.a((c_2.b_2) this.target, (AdManagerInterstitialAd) this.argument);
                return;
            case 8:
                OfflineLicenseHelper.b((OfflineLicenseHelper) this.target, (gn.t_2) this.argument);
                return;
            case 9:
                LevelPlayNativeAd.f((LevelPlayNativeAd) this.target, (AdInfo) this.argument);
                return;
            case 10:
                V8.x((V8) this.target, (AdMetaInfo) this.argument);
                return;
            default:
                tn.w_2 source = (tn.w_2) this.target;
                String value = (String) this.argument;
                // The shared state object. Its g field is both the stored value and the lock.
                vn.n_2 state = source.g.d_3;
                // The comparison below uses this mapped key, not the raw argument.
                String key = e.a(1024, value);
                // Only store and schedule an update when the value actually changed.
                synchronized (state.g) {
                    String current = state.g.getReference();
                    // A null-aware equality check, so a null key and a null current value also
                    // count as unchanged. For example, if current is "x" and key is "x", the
                    // method returns without scheduling anything.
                    if (key == null ? current == null : key.equals(current)) {
                        return;
                    }
                    // Stores the new key along with a true flag. Because the check and the set
                    // happen under the same lock, two threads posting the same new value cause one
                    // store, and the second sees it as unchanged.
                    state.g.set(key, true);
                }
                // Scheduled after the lock is released, so the scheduled work can take state.g
                // without waiting on this thread. It runs once per actual change.
                state.b.b.a(new androidx.activity.n_2(state, 11));
                return;
        }
    }
}
