/*
 * Dispatches one of eight deferred actions, chosen by an integer and applied to a stored target
 * when the Runnable executes. Most branches cast and forward the target. Branch 5 does its own
 * work on a holder: it clears a flag and then acts on the holder's view together with its
 * animation helper. Values 0 to 6 are fixed branches, and any other value reaches the cf_2 branch.
 */
package com.amazon.device.ads;

import app.dispatch.f;

import com.applovin.impl.y3_2;
import com.inmobi.media.V8;
import com.ironsource.i6_2;
import com.norlano.adn.e.c_2;
import com.ogury.ad.internal.cf_2;
import com.ogury.ad.internal.jd_2;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import ms.b_2;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class ViewModelDispatchRunnable implements Runnable {
    /**
     * Must match the target's runtime type for the chosen branch, or the cast throws
     * ClassCastException.
     */
    public final int variant;
    public final Object target;

    public ViewModelDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDBannerController.x((DTBAdMRAIDBannerController) this.target);
                return;
            case 1:
                y3_2.m((y3_2) this.target);
                return;
            case 2:
                i6_2.O((i6_2) this.target);
                return;
            case 3:
                ((SmaatoSdkViewModel) this.target).onAdExpired();
                return;
            case 4:
                V8.z((V8) this.target);
                return;
            case 5:
                {
                    b_2 holder = (b_2) this.target;
                    // The flag is cleared before the view is read, so it ends up false whether or
                    // not the holder currently has a view.
                    holder.e = false;
                    VastElementView view = holder.getView();
                    AnimationHelper animationHelper = holder.b;
                    // The view and the helper are both taken from the holder at run time and
                    // passed on together with f(animationHelper, 4).
                    com.smaato.sdk.core.util.Objects.onNotNull(view, new f(animationHelper, 4));
                    return;
                }
            case 6:
                ((c_2) this.target).p();
                return;
            // Any value not listed, including out-of-range ones, goes here, and the target must be
            // a jd_2.
            default:
                cf_2.a((jd_2) this.target);
                return;
        }
    }
}
