/*
 * Stateless helpers for a float rescale, protobuf enum lookup and verbose logging. A single object
 * also fills five one-method interfaces: transfer function, Bundle-to-Tracks.Group mapper, ad
 * markup predicate, bitmap decoder and sample-queue consumer. Each interface method casts its
 * argument and delegates to one static method, with no shared state.
 */
package androidx.compose.animation;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.Tracks;

import com.explorestack.protobuf.adcom.AdcomProto;
import com.ironsource.mediationsdk.logger.IronLog;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.core.util.fi.Predicate;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder;
import io.bidmachine.media3.exoplayer.source.SampleQueue;

public final class h implements DoubleFunction, mapping.Mapper, Predicate, BitmapFactoryImageDecoder.BitmapDecoder, Consumer {
    /**
     * For example, value 5, offset 1, divisor 2 and base 3 give 4 / 2 + 3 = 5. A zero divisor
     * yields infinity or NaN under float rules.
     */
    public static float a(float value, float offset, float divisor, float base) {
        return (value - offset) / divisor + base;
    }

    /**
     * Looks up an enum type by position in the file descriptor; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public static Object b(int index) {
        return AdcomProto.getDescriptor().getEnumTypes().get(index);
    }

    /**
     * Joins prefix and message and logs the result at verbose level.
     */
    public static void c(String prefix, String message, IronLog log) {
        log.verbose(new StringBuilder(prefix).append(message).toString());
    }

    /**
     * The delegate takes the int before the byte array, the reverse of this method's parameter
     * order.
     */
    @Override // io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public Bitmap decode(byte[] data, int i) {
        return BitmapFactoryImageDecoder.Factory.a(i, data);
    }

    @Override // mapping.Mapper
    public Object apply(Object obj) {
        return Tracks.Group.fromBundle((Bundle) obj);
    }

    /**
     * Delegates one transfer step to ColorSpaces.c.
     */
    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double x) {
        return ColorSpaces.c(x);
    }

    /**
     * Casts to AdMarkup and returns the delegate's verdict.
     */
    @Override // com.smaato.sdk.core.util.fi.Predicate
    public boolean test(Object obj) {
        return UbCommonInterface.e((AdMarkup) obj);
    }

    /**
     * Casts to SampleQueue.c_2 and delegates.
     */
    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        SampleQueue.a((SampleQueue.c_2) obj);
    }
}
