/*
 * Wraps seven possible deferred actions in one Runnable type, selected by an integer fixed at
 * construction. run() casts the stored target to the class that the chosen branch expects and
 * performs that branch's call. Values 0 to 5 have their own branches, and any other value uses the
 * InMobi interstitial adapter branch.
 */
package com.amazon.device.ads;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.M1;
import com.inmobi.media.l9_2;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl;

import io.bidmachine.BidMachineAd$d;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class InterstitialDispatchRunnable implements Runnable {
    /**
     * Has to agree with the runtime class of target, or the branch's cast fails with
     * ClassCastException.
     */
    public final int variant;
    public final Object target;

    public InterstitialDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDInterstitialController.f((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 1:
                MraidAdRenderer.j((MraidAdRenderer) this.target);
                return;
            case 2:
                ((LocationAwareLgpdImpl) this.target).checkConsentCountry();
                return;
            case 3:
                BidMachineAd$d.a((BidMachineAd$d) this.target);
                return;
            case 4:
                M1.g((M1) this.target);
                return;
            case 5:
                l9_2.c((l9_2) this.target);
                return;
            default:
                // The adapter's static method receives the InMobiInterstitial itself, not an
                // adapter instance.
                InMobiInterstitialAdapter.a((InMobiInterstitial) this.target);
                return;
        }
    }
}
