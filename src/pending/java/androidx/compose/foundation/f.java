/*
 * Provides helpers plus fixed implementations for Bundleable.Creator, ChunkExtractor.Factory,
 * Executable and LazyValue. The int field affects only fromBundle: 1 restores via
 * ExoPlaybackException.a, any other value via StarRating.b. The rest make one fixed call each,
 * such as processFinished on an AdProcessCallback.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.unit.Dp;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.gms.measurement.internal.zzic;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class f implements Bundleable.Creator, ChunkExtractor.Factory, Executable, LazyValue {
    // Selects which variant fromBundle runs.
    public final int a;

    public f(int kind) {
        this.a = kind;
    }

    /**
     * One running-hash step on a Dp: a Dp hash of 5 with offset 0 and factor 31 gives 155;
     * overflow wraps.
     */
    public static int a(float value, int offset, int factor) {
        return (Dp.hashCode_impl(value) + offset) * factor;
    }

    /**
     * Same chain as the helper in e except zze() replaces zzb().
     */
    public static void b(zzic service, String message) {
        service.zzaV().zze().zza(message);
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enabled, List formats, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(trackType, format, enabled, formats, trackOutput, playerId);
    }

    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processFinished();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Only kind 1 is special; every other kind, including 0, reads the bundle as a StarRating.
        switch (this.a) {
            case 1:
                return ExoPlaybackException.a(bundle);
            default:
                return StarRating.b(bundle);
        }
    }

    @Override
    public Object get() {
        return AdaptiveRenderingParams.n();
    }
}
