/*
 * Integer scaling, map-to-string and style-span helpers, plus a callback whose int field a picks
 * the direction of its mapping. It also works as a color-space transfer function that delegates to
 * ColorSpaces.d and ignores a.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.text.Cue;

import io.bidmachine.media3.common.TrackGroup;

import java.util.Map;

public final class j_2 implements DoubleFunction, mapping.Mapper {
    /**
     * 3 turns a Cue into a binder-based Bundle; any other value reads a TrackGroup from a Bundle.
     * The two cases expect opposite argument types.
     */
    public final int a;

    public j_2(int i) {
        this.a = i;
    }

    /**
     * Multiplies before dividing so truncation comes last: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 =
     * 11. The product can overflow, and a zero denominator throws ArithmeticException.
     */
    public static int a(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    /**
     * Appends the map's toString text and then suffix, and returns the whole content.
     */
    public static String b(StringBuilder builder, Map map, char suffix) {
        builder.append(map);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A new StyleSpan each call, for the same reason as any span: one object covers only one
     * range.
     */
    public static void c(int style, SpannableStringBuilder builder, int start, int end, int flags) {
        builder.setSpan(new StyleSpan(style), start, end, flags);
    }

    @Override // mapping.Mapper
    public Object apply(Object obj) {
        switch (this.a) {
            case 3:
                return ((Cue) obj).toBinderBasedBundle();
            default:
                return TrackGroup.fromBundle((Bundle) obj);
        }
    }

    /**
     * Delegates to ColorSpaces.d.
     */
    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double x) {
        return ColorSpaces.d(x);
    }
}
