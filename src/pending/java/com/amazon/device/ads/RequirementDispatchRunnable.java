/*
 * Carries one of nine deferred actions in a Runnable, picked by an integer and applied to a stored
 * target. run() casts the target to what the chosen branch expects. Values 0 to 7 have fixed
 * branches, and all others reach the ec_2 branch. In two branches the target is a plain value
 * rather than the object that owns the method: a FlushReason, and an object of another class.
 */
package com.amazon.device.ads;

import com.applovin.impl.e2_2;
import com.applovin.impl.y3_2;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.inmobi.media.ec_2;
import com.ironsource.Q8;
import com.ironsource.q6_2;
import com.ironsource.zf_2;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;

import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class RequirementDispatchRunnable implements Runnable {
    /**
     * Must match the target's runtime type for the chosen branch, or that branch's cast throws
     * ClassCastException.
     */
    public final int variant;
    public final Object target;

    public RequirementDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBAdMRAIDBannerController.t((DTBAdMRAIDBannerController) this.target);
                return;
            case 1:
                // The method is on e2_2 but the target must be the SDK-level k_2 type.
                e2_2.c((com.applovin.impl.sdk.k_2) this.target);
                return;
            case 2:
                y3_2.r((y3_2) this.target);
                return;
            case 3:
                // The target is the FlushReason value itself, given to a static method on
                // AppEventQueue.
                AppEventQueue.b((FlushReason) this.target);
                return;
            case 4:
                q6_2.i((q6_2) this.target);
                return;
            case 5:
                // The method belongs to zf_2 while the target is cast to Q8.
                zf_2.g((Q8) this.target);
                return;
            case 6:
                ProcessLifecycleOwner.c((ProcessLifecycleOwner) this.target);
                return;
            case 7:
                RequirementsWatcher.c_2.a((RequirementsWatcher.c_2) this.target);
                return;
            // Runs for every value not listed above.
            default:
                ec_2.a((ec_2) this.target);
                return;
        }
    }
}
