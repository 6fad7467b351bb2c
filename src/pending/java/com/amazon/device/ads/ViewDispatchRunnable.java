/*
 * Runs one of ten deferred calls on a stored target, selected by an integer fixed at construction.
 * run() casts the target to the type required by the chosen branch and hands it to that branch's
 * static method. Values 0 to 8 are fixed branches, and any other value uses the LevelPlay InMobi
 * banner branch.
 */
package com.amazon.device.ads;

import android.content.Context;

import com.applovin.impl.c1_2;
import com.applovin.impl.v1_2;
import com.ironsource.adapters.custom.levelplayinmobi.LevelPlayInMobiCustomBanner;
import com.ironsource.y2_2;
import com.renlarix.sdk.vast.VastAdRenderer;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import io.bidmachine.util.network.NetworkRequest;

import net.pubnative.lite.sdk.mraid.MRAIDView;

/** Runs one of several deferred callbacks on a target, selected by variant. */
public final class ViewDispatchRunnable implements Runnable {
    /**
     * Must match the target's runtime type for the selected branch, or the cast throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Kept as Object and cast inside each branch.
     */
    public final Object target;

    public ViewDispatchRunnable(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DtbOmSdkSessionManager.a((DtbOmSdkSessionManager) this.target);
                return;
            case 1:
                // The target here is an Android Context, not an SDK object.
                c1_2.c((Context) this.target);
                return;
            case 2:
                v1_2.H((v1_2) this.target);
                return;
            case 3:
                y2_2.N((y2_2) this.target);
                return;
            case 4:
                VastAdRenderer.h((VastAdRenderer) this.target);
                return;
            case 5:
                // Uses the fully qualified name because the short name l_2 would be ambiguous in
                // this package's imports.
                io.bidmachine.media3.ui.l_2.j((io.bidmachine.media3.ui.l_2) this.target);
                return;
            case 6:
                NetworkRequest.a((NetworkRequest) this.target);
                return;
            case 7:
                VastElementView.e((VastElementView) this.target);
                return;
            case 8:
                MRAIDView.i((MRAIDView) this.target);
                return;
            // Every value not matched by 0 to 8 falls through to this branch, negatives included.
            default:
                LevelPlayInMobiCustomBanner.a((LevelPlayInMobiCustomBanner) this.target);
                return;
        }
    }
}
