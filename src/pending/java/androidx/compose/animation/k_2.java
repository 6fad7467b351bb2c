/*
 * Hash, map-filling, class-name and logging helpers, plus a callback whose int field a picks what
 * apply does. It also acts as a transfer function delegating to ColorSpaces.a and as a
 * percentage-rating bundle creator; both ignore a.
 */
package androidx.compose.animation;

import android.os.Bundle;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdListener;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;

import io.bidmachine.Function;
import io.bidmachine.ads.networks.nast.NastParams;
import io.bidmachine.media3.common.TrackGroup;

import java.util.HashMap;

public final class k_2 implements DoubleFunction, Bundleable.Creator, Function, mapping.Mapper {
    /**
     * 6 sends the argument to NastParams.b; any other value turns a TrackGroup into a Bundle.
     */
    public final int a;

    public k_2(int i) {
        this.a = i;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false. So value 2, multiplier 31 and true
     * give 1233 * 31 = 38223.
     */
    public static int a(int value, int multiplier, boolean flag) {
        return (Boolean.hashCode(flag) + value) * multiplier;
    }

    /**
     * Stores the same boxed value under both keys; equal keys overwrite each other, leaving one
     * entry. Returns result boxed, unrelated to what was stored.
     */
    public static Integer b(int value, int result, String firstKey, String secondKey, HashMap map) {
        Integer boxed = value;
        map.put(firstKey, boxed);
        map.put(secondKey, boxed);
        return result;
    }

    /**
     * A Class's text begins with "class " or "interface "; a null type appends "null".
     */
    public static String c(Class type, String prefix) {
        return new StringBuilder(prefix).append(type).toString();
    }

    /**
     * Appends the listener's text and logs the builder's whole content under tag through logger.a.
     */
    public static void d(StringBuilder builder, MaxAdListener listener, o_2 logger, String tag) {
        builder.append(listener);
        logger.a(tag, builder.toString());
    }

    /**
     * Delegates bundle parsing to PercentageRating.b.
     */
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        return PercentageRating.b(bundle);
    }

    @Override // mapping.Mapper
    public Object apply(Object obj) {
        switch (this.a) {
            case 6:
                return NastParams.b(obj);
            default:
                return ((TrackGroup) obj).toBundle();
        }
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double x) {
        return ColorSpaces.a(x);
    }
}
