/*
 * Defers one of nine actions on a stored target, chosen by an integer fixed at construction. When
 * the Runnable executes, each branch casts the target and passes it to a static call. Values 0 to
 * 7 each have a branch, and any other value uses the InMobi rewarded video branch. Some targets
 * are not instances of the class whose method is called: a weak reference, a nw.a_2 value, an
 * interstitial.
 */
package com.amazon.device.ads;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.D8;
import com.inmobi.media.b_2;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;
import com.ironsource.y2_2;
import com.vungle.ads.internal.util.ThreadUtil;

import io.bidmachine.media3.exoplayer.dash.DashMediaSource;

import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

import nw.a_2;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class SessionDispatchRunnable implements Runnable {
    /**
     * Must agree with the target's runtime type for the chosen branch, or the cast throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Untyped, since the branches expect unrelated types.
     */
    public final Object target;

    public SessionDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DtbOmSdkSessionManager.e((DtbOmSdkSessionManager) this.target);
                return;
            case 1:
                MaxFullscreenAdImpl.i((MaxFullscreenAdImpl) this.target);
                return;
            case 2:
                y2_2.L((y2_2) this.target);
                return;
            case 3:
                // Passes an nw.a_2 value to the Vungle thread utility's static method.
                ThreadUtil.a((a_2) this.target);
                return;
            case 4:
                DashMediaSource.a((DashMediaSource) this.target);
                return;
            case 5:
                // The target is a raw WeakReference, passed as it is and not dereferenced here.
                D8.a((WeakReference) this.target);
                return;
            case 6:
                b_2.b((b_2) this.target);
                return;
            case 7:
                FileLoader.a((FileLoader) this.target);
                return;
            default:
                // The rewarded video adapter's method takes the InMobiInterstitial itself. Every
                // unlisted value reaches this branch.
                InMobiRewardedVideoAdapter.a((InMobiInterstitial) this.target);
                return;
        }
    }
}
