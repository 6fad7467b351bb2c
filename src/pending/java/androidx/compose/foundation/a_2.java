/*
 * Packs many one-method interface implementations into one class, so one instance can be passed to
 * AutoCloser, FeatureManager, listener sets, chunk factories and component registration. The int
 * field picks the branch in accept and apply_2; every other override always makes one fixed static
 * call and ignores it. Two static helpers support hashing and set building.
 */
package androidx.compose.foundation;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import androidx.compose.ui.graphics.Color;
import androidx.room.support.AutoCloser;

import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.ironsource.A5;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;

import components.ComponentContainer;
import components.ComponentRegistrar;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import io.bidmachine.media3.exoplayer.w_2;
import io.bidmachine.media3.extractor.TrackOutput;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import mapping.ValueMapper;

public final class a_2 implements AutoCloser.Watch, FeatureManager.Callback, Consumer, Function, ValueMapper,
        ListenerSet.Event, io.bidmachine.media3.common.util.Consumer, ChunkExtractor.Factory, ComponentRegistrar {
    // Selects which variant accept and apply_2 run.
    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    /**
     * One step of a running hash: with a color hash of 7, offset 0 and factor 31 it returns 217;
     * int overflow wraps silently.
     */
    public static int b(int offset, int factor, long color) {
        return (Color.hashCode_impl(color) + offset) * factor;
    }

    /**
     * Set semantics apply, so an item whose b() value is already present leaves the set unchanged.
     */
    public static void c(A5 item, Set set) {
        set.add(item.b());
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }

    @Override
    public void accept(Object obj) {
        // Kind 3 expects the exoplayer2 dispatcher type; every other kind expects the bidmachine
        // media3 dispatcher, so passing the wrong package's type throws ClassCastException.
        switch (this.a) {
            case 3:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
                return;
            default:
                ((io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
                return;
        }
    }

    @Override
    public Object apply_2(Object obj) {
        // Kind 5 expects a query ParameterValuePair; every other kind expects a Bundle to rebuild
        // a Tracks.Group.
        switch (this.a) {
            case 5:
                return TextUtils.b((UrlQuerySanitizer.ParameterValuePair) obj);
            default:
                return Tracks.Group.fromBundle((Bundle) obj);
        }
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enabled, List formats, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(trackType, format, enabled, formats, trackOutput, playerId);
    }

    @Override
    public long getMillis() {
        return AutoCloser.a();
    }

    @Override
    public void invoke(Object obj) {
        w_2.x((Player.Listener) obj);
    }

    @Override
    public void onCompleted(boolean completed) {
        FacebookSdk.c(completed);
    }
}
