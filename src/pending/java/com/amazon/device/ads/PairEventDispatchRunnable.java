/*
 * Runs one of nine deferred two-argument calls, chosen by an integer and applied to a target and
 * argument stored at construction. Each branch casts both objects to its own types before calling.
 * Several branches belong to media player event dispatchers, and branch 2 takes a pair of plain
 * strings. Values 0 to 7 each have a branch, and any other value goes to the full-screen privacy
 * sheet branch.
 */
package com.amazon.device.ads;

import android.hardware.SensorEventListener;
import android.net.Uri;

import com.facebook.appevents.UserDataStore;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.ironsource.Wa;
import com.unity3d.mediation.LevelPlayAdError;

import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.PlayerMessage;
import io.bidmachine.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.model.PrivacySheetParams;

import java.util.List;

/** Runs one of several deferred two-argument callbacks, selected by variant. */
public final class PairEventDispatchRunnable implements Runnable {
    /**
     * Must agree with the runtime types of target and argument for the selected branch, or a cast
     * throws ClassCastException.
     */
    public final int variant;
    /**
     * First operand. Its meaning depends on the branch: a processor, a dispatcher, a string or an
     * ad.
     */
    public final Object target;
    /**
     * Second operand, cast separately in each branch.
     */
    public final Object argument;

    /**
     * Like PairDispatchRunnable, takes variant before target and argument.
     */
    public PairEventDispatchRunnable(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DTBMetricsProcessor.a((DTBMetricsProcessor) this.target, (List) this.argument);
                return;
            case 1:
                com.applovin.impl.b0.a((com.applovin.impl.b0) this.target, (SensorEventListener) this.argument);
                return;
            case 2:
                // Both objects are Strings here, passed in target-then-argument order.
                UserDataStore.b((String) this.target, (String) this.argument);
                return;
            case 3:
                // Forwards a String argument through the audio renderer's event dispatcher.
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.target, (String) this.argument);
                return;
            case 4:
                // Forwards a VideoSize through the video renderer's event dispatcher.
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) this.target, (VideoSize) this.argument);
                return;
            case 5:
                Wa.f((Wa) this.target, (LevelPlayAdError) this.argument);
                return;
            case 6:
                // Passes a PlayerMessage to a static method on ExoPlayerImplInternal, with the
                // player internals as target.
                ExoPlayerImplInternal.c((ExoPlayerImplInternal) this.target, (PlayerMessage) this.argument);
                return;
            case 7:
                DefaultHlsPlaylistTracker.c_2.a((DefaultHlsPlaylistTracker.c_2) this.target, (Uri) this.argument);
                return;
            // Every value that is not 0 to 7 ends up here.
            default:
                FullScreenAd.l((FullScreenAd) this.target, (PrivacySheetParams) this.argument);
                return;
        }
    }
}
