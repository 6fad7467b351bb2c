/*
 * Groups stateless static helpers for arithmetic, layout offsets, text and single-entry maps, plus
 * fixed Consumer and ValueMapper implementations that cast their argument and make one call.
 */
package androidx.compose.foundation;

import android.text.TextUtils;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntOffset;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.TrackGroupArray;

import binding.ClassBinding;

import com.bytedance.sdk.component.adexpress.dynamic.DK.pw_2;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;

import java.util.HashMap;

import mapping.ValueMapper;

public final class c_2 implements ValueMapper, Consumer {
    /**
     * Example: a(2, 31, 5, 31) = (62 + 5) * 31 = 2077; int overflow wraps.
     */
    public static int a(int value, int factor, int addend, int multiplier) {
        return (value * factor + addend) * multiplier;
    }

    /**
     * The placement call on placeable runs first, then other's apparent-to-real offset is added to
     * the packed IntOffset value.
     */
    public static long b(Placeable.PlacementScope scope, Placeable placeable, Placeable other, long offset) {
        scope.handleMotionFrameOfReferencePlacement(placeable);
        return IntOffset.plus_qkQi6aY(offset, Placeable._access$getApparentToRealOffset_nOcc_ac(other));
    }

    /**
     * capacity only presizes the builder: c(16, 3, "n=") returns "n=3".
     */
    public static String c(int capacity, int value, String text) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    public static HashMap d(Class type, ClassBinding classBinding) {
        // A new mutable map per call, holding exactly one entry.
        HashMap map = new HashMap<>();
        map.put(type, classBinding);
        return map;
    }

    public static void e(StringBuilder builder, String suffix, float value) {
        builder.append(Dp.toString_impl(value));
        builder.append(suffix);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null fFV() matches a null expected.
     */
    public static boolean f(pw_2 node, String expected) {
        return TextUtils.equals(node.ArD().fFV(), expected);
    }

    @Override
    public void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
    }

    @Override
    public Object apply_2(Object obj) {
        return TrackGroupArray.a((TrackGroup) obj);
    }
}
