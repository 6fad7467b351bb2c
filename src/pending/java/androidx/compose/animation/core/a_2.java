/*
 * Adapts one object to several single-method callback interfaces and also holds unrelated static
 * helpers for time, text, JSON and map work. The int chosen at construction matters only in
 * apply_2, where 10 routes the argument to NastParams.a and any other value treats it as a
 * TrackGroup for TrackGroupArray.a. fromBundle, provideObjectInputStream and execute ignore it and
 * always run one fixed delegation.
 */
package androidx.compose.animation.core;

import android.os.Bundle;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;
import com.vungle.ads.internal.util.FileUtility;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.Function;
import io.bidmachine.ads.networks.nast.NastParams;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.source.TrackGroupArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.HashMap;

import mapping.ValueMapper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class a_2 implements Bundleable.Creator, FileUtility.ObjectInputStreamProvider, Executable, Function, ValueMapper {
    // Selects which variant apply_2 runs.
    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    /**
     * Allocates a fresh Date per call, so the result is the wall-clock time in epoch milliseconds
     * at that moment.
     */
    public static long a() {
        return new Date().getTime();
    }

    /**
     * The char is appended as a character, not its numeric code: b("w", 12, 'x') gives "w12x".
     */
    public static String b(String prefix, int value, char suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Plain concatenation, so a null argument appears as the text "null".
     */
    public static String c(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * A new empty JSONArray is built on every call and passed as the third argument, so no two
     * calls share that instance.
     */
    public static JSONArray d(JSONObject object, String key) {
        return JsonUtils.getJSONArray(object, key, new JSONArray());
    }

    /**
     * Both ints are autoboxed; if the two keys are equal, the second put overwrites the first,
     * leaving secondValue.
     */
    public static void e(int firstValue, int secondValue, String firstKey, String secondKey, HashMap map) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /**
     * getName gives the binary name, e.g. String.class with ">" appends "java.lang.String>".
     */
    public static void f(Class type, StringBuilder builder, String suffix) {
        builder.append(type.getName());
        builder.append(suffix);
    }

    public static void g(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    @Override
    public Object apply_2(Object obj) {
        // Only 10 is special; every other kind, including 0, casts to TrackGroup, so a different
        // type throws ClassCastException.
        switch (this.a) {
            case 10:
                return NastParams.a(obj);
            default:
                return TrackGroupArray.a((TrackGroup) obj);
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return new PlaybackException(bundle);
    }

    @Override
    public ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException {
        return FileUtility.a(inputStream);
    }

    /**
     * The cast means a non-AdProcessCallback argument throws ClassCastException before
     * processLoadSuccess runs.
     */
    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processLoadSuccess();
    }
}
