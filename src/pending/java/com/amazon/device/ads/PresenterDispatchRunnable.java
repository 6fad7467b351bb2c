/*
 * Selects one of nine deferred actions with an integer and performs it on a stored target when the
 * Runnable executes. Each branch casts the target to its expected type, usually an SDK object,
 * though one branch takes a Context and one a TaskCompletionSource. The fallback branch reaches
 * through an inner VAST presenter object to its outer presenter. There it feeds a click event to
 * the playback state machine and then acts on the player view if one is held. Any value outside 0
 * to 7 runs that fallback.
 */
package com.amazon.device.ads;

import android.content.Context;

import com.applovin.impl.q5_2;
import com.applovin.impl.y7_2;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.ironsource.adapters.vungle.interstitial.VungleInterstitialAdapter;
import com.ironsource.lifecycle.b_2;
import com.smaato.sdk.core.dns.a_2;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$c;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import is.c_2;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class PresenterDispatchRunnable implements Runnable {
    /**
     * Must fit the target's runtime type for the chosen branch, or the cast throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Stored as Object and cast per branch.
     */
    public final Object target;

    public PresenterDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDInterstitialController.j((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 1:
                q5_2.e((q5_2) this.target);
                return;
            case 2:
                y7_2.d((y7_2) this.target);
                return;
            case 3:
                // The target is a TaskCompletionSource handed to the Task companion's static
                // method.
                Task.Companion.f((TaskCompletionSource) this.target);
                return;
            case 4:
                b_2.d((b_2) this.target);
                return;
            case 5:
                // The target here is an Android Context.
                OMViewabilityPlugin.e((Context) this.target);
                return;
            case 6:
                MRAIDPresenter.d((MRAIDPresenter) this.target);
                return;
            case 7:
                VungleInterstitialAdapter.a((InterstitialAd) this.target);
                return;
            default:
                // this$0 is the outer presenter of the inner object, so both the state machine and
                // the view reference come from it.
                VastVideoPlayerPresenter presenter = ((VastVideoPlayerPresenter$c) this.target).this$0;
                // The click event goes to the state machine before the view is looked up, so it is
                // recorded even when the view reference is empty.
                presenter.vastVideoPlayerStateMachine.onEvent(c_2.CLICKED);
                // The view is read from the reference at run time, after the state change.
                Objects.onNotNull((VastVideoAdPlayerView) presenter.vastVideoPlayerViewReference.get(), new a_2(2));
                return;
        }
    }
}
