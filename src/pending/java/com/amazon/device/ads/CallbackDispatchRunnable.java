/*
 * Carries one deferred action out of eleven as a Runnable, chosen by an integer fixed at
 * construction. run() casts the stored target to the type the branch needs and passes it on. Most
 * branches forward to a single static method. The fallback branch does its own work: it logs a
 * slow-processing warning and then completes a pending result. Any value outside 0 to 9 takes that
 * fallback path.
 */
package com.amazon.device.ads;

import android.util.Log;

import com.inmobi.media.kf_2;
import com.inmobi.media.lf_2;
import com.ironsource.Q2;
import com.ironsource.W9;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.u1_2;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import vo.l0_2;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class CallbackDispatchRunnable implements Runnable {
    /**
     * Must match the runtime type of target for the chosen branch, otherwise the cast throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Stored untyped. Each branch casts it to a different class.
     */
    public final Object target;

    public CallbackDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDInterstitialController.h((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 1:
                Q2.d((Q2) this.target);
                return;
            case 2:
                // The static method belongs to u1_2 while the target is cast to W9, so the object
                // handed in must be a W9.
                u1_2.e((W9) this.target);
                return;
            case 3:
                MraidAdRenderer.b((MraidAdRenderer) this.target);
                return;
            case 4:
                OMWebViewViewabilityTracker.a((OMWebViewViewabilityTracker) this.target);
                return;
            case 5:
                LoadOperationState.a((LoadOperationState) this.target);
                return;
            case 6:
                MRAIDPresenter.a((MRAIDPresenter) this.target);
                return;
            case 7:
                FullScreenAd.q((FullScreenAd) this.target);
                return;
            case 8:
                TestSuiteActivity.d((TestSuiteActivity) this.target);
                return;
            case 9:
                // The method is on kf_2 but the target must be an lf_2.
                kf_2.a((lf_2) this.target);
                return;
            // Every value not matched above, including negatives and values over 9, runs this
            // branch.
            default:
                l0_2.a_2 it = (l0_2.a_2) this.target;
                // it.a must be non-null, because its getAction() is evaluated while the message is
                // built. A null it.a throws before it.b is touched.
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + it.a.getAction() + " finishing.");
                // Runs only after the warning is logged, so the log line is written before
                // anything waiting on it.b sees the null result.
                it.b.trySetResult(null);
                return;
        }
    }
}
