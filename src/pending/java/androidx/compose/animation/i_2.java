/*
 * Arithmetic, map and span helpers, plus a callback whose int field a picks what apply converts.
 * The other interface methods ignore a: a transfer function, an Executable that destroys an ad
 * process callback, and a consumer passing its argument on.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.text.Cue;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.MediaExtractorCompat;
import io.bidmachine.media3.exoplayer.source.o_2;
import io.bidmachine.media3.extractor.Extractor;

import java.util.HashMap;
import java.util.List;

public final class i_2 implements DoubleFunction, mapping.Mapper, Executable, Consumer {
    /**
     * Selector for apply: 3 turns a Bundle into a Cue, and any other value treats the argument as
     * an Extractor.
     */
    public final int a;

    public i_2(int i) {
        this.a = i;
    }

    /**
     * For example, (2 * 3 + 1) * 4 = 28.
     */
    public static float a(float value, float scale, float offset, float factor) {
        return (value * scale + offset) * factor;
    }

    /**
     * For example, 3 items of size 4 plus 2 gives 14; the int product can overflow for large
     * inputs.
     */
    public static int b(List list, int itemSize, int extra) {
        return list.size() * itemSize + extra;
    }

    /**
     * Returns a new mutable map holding one entry, so callers may add more.
     */
    public static HashMap c(String key, String value) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put(key, value);

        return result;
    }

    /**
     * A fresh span is created each call because setting an existing span object again moves it
     * instead of adding a second range.
     */
    public static void d(SpannableStringBuilder sb, int start, int end, int flags) {
        sb.setSpan(new UnderlineSpan(), start, end, flags);
    }

    @Override // mapping.Mapper
    public Object apply(Object obj) {
        switch (this.a) {
            case 3:
                return Cue.fromBundle((Bundle) obj);
            default:
                return MediaExtractorCompat.a((Extractor) obj);
        }
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double x) {
        return ColorSpaces.f(x);
    }

    /**
     * Casts to AdProcessCallback and asks it to destroy.
     */
    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processDestroy();
    }

    /**
     * Passes the argument through with no cast.
     */
    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        o_2.a(obj);
    }
}
