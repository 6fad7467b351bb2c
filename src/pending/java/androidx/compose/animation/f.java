/*
 * Static helpers for single-rule layout params, two-number strings, protobuf map iteration and
 * draw-context restore. A stateless object also serves as a color-space transfer function, a
 * Bundle-to-TrackSelectionOverride mapper and an audio-attributes bundle creator. Each interface
 * method only casts or passes its argument to one delegate.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.media3.common.TrackSelectionOverride;

import com.explorestack.protobuf.MapField;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;

import java.util.Iterator;

public final class f implements DoubleFunction, mapping.Mapper, Bundleable.Creator {
    /**
     * Adds one verb rule, such as a centring constant, with no anchor view.
     */
    public static RelativeLayout.LayoutParams a(int width, int height, int rule) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(rule);

        return layoutParams;
    }

    /**
     * For example, 3, 4, "x" and "" append "3x4" to the builder, whose full content is returned.
     */
    public static String b(int first, int second, String firstSuffix, String secondSuffix, StringBuilder builder) {
        builder.append(first);
        builder.append(firstSuffix);
        builder.append(second);
        builder.append(secondSuffix);
        return builder.toString();
    }

    /**
     * Iterates the entry set of the map that getMap returns.
     */
    public static Iterator c(MapField field) {
        return field.getMap().entrySet().iterator();
    }

    /**
     * Restores the canvas's saved state first and then sets the draw size; size is a Compose Size
     * packed into a long.
     */
    public static void d(DrawContext context, long size) {
        context.getCanvas().restore();
        context.setSize_uvyYCjk(size);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        return AudioAttributes.a(bundle);
    }

    @Override // mapping.Mapper
    public Object apply(Object obj) {
        return TrackSelectionOverride.fromBundle((Bundle) obj);
    }

    /**
     * One transfer-function step, delegated to ColorSpaces.b.
     */
    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double x) {
        return ColorSpaces.b(x);
    }
}
