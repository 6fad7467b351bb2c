/*
 * Bundles stateless helpers for hashing, inspector properties and timestamp or message forwarding
 * with fixed delegations for Function, Bundleable.Creator, LazyValue and
 * ExtensionLoader.ConstructorSupplier. Each override forwards to one static call.
 */
package androidx.compose.foundation;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.measurement.internal.zzic;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.media3.extractor.DefaultExtractorsFactory;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public final class e implements Bundleable.Creator, Function,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, LazyValue {
    /**
     * Example: a(3, 31, 4, 5) = 93 + 4 + 5 = 102; int overflow wraps.
     */
    public static int a(int value, int factor, int first, int second) {
        return value * factor + first + second;
    }

    /**
     * List hashCode depends on the elements in order, so lists with equal contents give equal
     * results.
     */
    public static int b(ArrayList list, int offset, int factor) {
        return (list.hashCode() + offset) * factor;
    }

    /**
     * The float is boxed as a Dp before being stored under name.
     */
    public static ValueElementSequence c(float value, ValueElementSequence sequence, String name, InspectorInfo info) {
        sequence.set(name, Dp.box_impl(value));
        return info.getProperties();
    }

    /**
     * Stores the long from zzv.zzD().currentTimeMillis() under key, replacing any earlier value
     * for it.
     */
    public static void d(Bundle bundle, String key) {
        bundle.putLong(key, zzv.zzD().currentTimeMillis());
    }

    /**
     * Routes through zzb(), unlike the sibling helper in f, which uses zze().
     */
    public static void e(zzic service, String message) {
        service.zzaV().zzb().zza(message);
    }

    @Override
    public Object apply_2(Object obj) {
        return UIUtils.b((DisplayMetrics) obj);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return DeviceInfo.a(bundle);
    }

    @Override
    public Object get() {
        return AdaptiveRenderingParams.o();
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }
}
