/*
 * One object serves as the callback for several unrelated interfaces: a double function, a bundle
 * deserializer, a bridge callback invoker, an executable and an apply function. Each interface
 * method passes its argument to one static helper and returns the result. Only apply_2 reads the
 * integer tag, and it chooses between two conversions. A static helper logs a warning built from a
 * prefix and an integer.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.Bundle;
import android.util.Log;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.dash.DashMediaPeriod;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkSampleStream;

public final class d1_2 implements DoubleFunction, Bundleable.Creator, IInvocationCallbackInvoker, Executable, bn.f {
    // Selects which of the merged functions apply_2 performs.
    public final int a;

    public d1_2(int i) {
        this.a = i;
    }

    @Override
    public final void execute(Object obj) {
        ((AdProcessCallback) obj).processExpired();
    }

    @Override
    public final Object apply_2(Object obj) {
        // Tag 5 reads a timeline window from a bundle. Every other tag casts the argument to a
        // chunk sample stream, so an argument of another type throws ClassCastException.
        switch (this.a) {
            case 5:
                return Timeline.Window.fromBundle((Bundle) obj);
            default:
                return DashMediaPeriod.a((ChunkSampleStream) obj);
        }
    }

    /**
     * Note the argument order: a(3, "count=", "Tag") logs the warning "count=3" under the log tag
     * "Tag".
     */
    public static void a(int i, String str, String str2) {
        Log.w(str2, new StringBuilder(str).append(i).toString());
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return Player.Commands.a(bundle);
    }

    @Override
    public final double invoke(double d) {
        return Rgb.e(d);
    }

    @Override
    public final void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }
}
