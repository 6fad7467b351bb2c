/*
 * Dispatches one of twelve deferred calls chosen by an integer selector, each applied to a single
 * stored target once the Runnable runs. run() casts the target to whatever the chosen branch
 * expects. Usually that is an SDK object, but branch 10 takes a plain String and branch 6 a Unity
 * initialization listener. Values 0 to 10 are fixed branches, and anything else goes to the HyBid
 * location branch.
 */
package com.amazon.device.ads;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.y3_2;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.K0;
import com.inmobi.media.S0;
import com.inmobi.media.t1_2;
import com.ironsource.lifecycle.b_2;
import com.renlarix.sdk.internal.AdRefresher;
import com.smaato.sdk.core.util.appbackground.AppBackgroundAwareScheduler;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import io.bidmachine.ads.networks.gam.InternalGAMAd;

import net.pubnative.lite.sdk.location.HyBidLocationManager;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class ListenerDispatchRunnable implements Runnable {
    /**
     * Has to fit the target's runtime type for the chosen branch, or the cast throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Kept as Object and cast per branch.
     */
    public final Object target;

    public ListenerDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDController.c((DTBAdMRAIDController) this.target);
                return;
            case 1:
                a_2.u((a_2) this.target);
                return;
            case 2:
                y3_2.n((y3_2) this.target);
                return;
            case 3:
                TextInputLayout.a((TextInputLayout) this.target);
                return;
            case 4:
                b_2.a((b_2) this.target);
                return;
            case 5:
                AdRefresher.a((AdRefresher) this.target);
                return;
            case 6:
                // The target is the initialization listener itself, passed to a static method on
                // UnityAdsImplementation.
                UnityAdsImplementation.c((IUnityAdsInitializationListener) this.target);
                return;
            case 7:
                AppBackgroundAwareScheduler.a((AppBackgroundAwareScheduler) this.target);
                return;
            case 8:
                InternalGAMAd.d((InternalGAMAd) this.target);
                return;
            case 9:
                // Uses K0.b on an S0. LifecycleDispatchRunnable branch 10 uses K0.a on the same
                // target type.
                K0.b((S0) this.target);
                return;
            case 10:
                // The only branch here whose target is a String.
                t1_2.b((String) this.target);
                return;
            // Catches every value not matched above, including negatives.
            default:
                HyBidLocationManager.a((HyBidLocationManager) this.target);
                return;
        }
    }
}
