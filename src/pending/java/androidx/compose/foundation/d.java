/*
 * Holds stateless helpers for mapping small int codes to booleans, inspector properties, path
 * building and map copying, plus three fixed callbacks. accept reports drmKeysLoaded, apply_2
 * turns a TrackGroup into a Bundle, and execute reports processClosed. Each callback casts its
 * argument, so a wrong type throws ClassCastException.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.media3.common.TrackGroup;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mapping.ValueMapper;

public final class d implements ValueMapper, Consumer, Executable {
    // Only values 1 to 4 are accepted; any other value throws.
    public static boolean a(int value) {
        // Codes 1 and 2 give true, 3 and 4 give false; throw null raises NullPointerException,
        // e.g. for 0 or 5.
        if (value != 1 && value != 2) {
            if (value != 3) {
                if (value != 4) {
                    throw null;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    // Only values 1 to 4 are accepted; any other value throws.
    public static boolean b(int value) {
        // Codes 1 and 3 give true, 2 and 4 give false; other values reach throw null and raise
        // NullPointerException.
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        throw null;
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The sequence is updated first; the returned value comes from info, not necessarily the
     * passed sequence.
     */
    public static ValueElementSequence c(boolean value, ValueElementSequence sequence, String name, InspectorInfo info) {
        sequence.set(name, value);
        return info.getProperties();
    }

    /**
     * zzh.zza runs with the command name before the read; index must lie inside args or get throws
     * IndexOutOfBoundsException.
     */
    public static Object d(zzbk command, int count, List args, int index) {
        zzh.zza(command.name(), count, args);
        return args.get(index);
    }

    /**
     * Returns everything in the builder, including text it held before the four appends.
     */
    public static String e(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * The path is closed after the curve, so the returned node list ends with that close.
     */
    public static List f(PathBuilder builder, float x1, float y1, float x2, float y2) {
        builder.reflectiveCurveToRelative(x1, y1, x2, y2);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Copies first, so later changes to the argument do not show; writes to the result throw
     * UnsupportedOperationException.
     */
    public static Map g(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override
    public void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
    }

    @Override
    public Object apply_2(Object obj) {
        return ((TrackGroup) obj).toBundle();
    }

    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processClosed();
    }
}
