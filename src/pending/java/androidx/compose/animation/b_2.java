/*
 * Static helpers and two one-method callbacks. There are no fields, so each call depends only on
 * its arguments. The helpers write one element of a lazy protobuf string list and carry a running
 * size forward, pop from a MutableVector counting back from its end, finish strings on a caller's
 * builder, and update then apply a Composer. As a feature-check callback the class passes the
 * boolean on, and as an extractor factory it builds a MediaParser-backed extractor for the given
 * player.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.collection.MutableVector;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;

import java.io.IOException;

import functions.Function2;

public final class b_2 implements FeatureManager.Callback, ProgressiveMediaExtractor.Factory {
    /**
     * Writes the raw element at index under fieldNumber, as a ByteString or a String as the list
     * holds it. The returned total is just size plus extra; it is not derived from what was
     * written.
     */
    public static int a(LazyStringList list, int index, CodedOutputStream output, int fieldNumber, int size, int extra) throws IOException {
        GeneratedMessageV3.writeString(output, fieldNumber, list.getRaw(index));
        return size + extra;
    }

    /**
     * Removes and returns the element offset places back from the end: with 5 elements and offset
     * 1, index 4 (the last) goes. An offset of 0, or one larger than the size, gives an index out
     * of range.
     */
    public static Object b(MutableVector vector, int offset) {
        return vector.removeAt(vector.getSize() - offset);
    }

    /**
     * Appends text then suffix and returns the builder's whole content, including anything it
     * already held.
     */
    public static String c(char suffix, String text, StringBuilder builder) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * For example, "enabled=" and true give "enabled=true".
     */
    public static String d(String prefix, boolean value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Updates the remembered value first and only then applies block with appliedValue; the two
     * calls keep this order.
     */
    public static void e(int rememberedValue, Composer composer, int appliedValue, Function2 block) {
        composer.updateRememberedValue(rememberedValue);
        composer.apply(appliedValue, block);
    }

    /**
     * Hands the result unchanged to AppEventsManager$start$1.l.
     */
    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean result) {
        AppEventsManager$start$1.l(result);
    }

    /**
     * Builds a new adapter bound to playerId on every call, so two players never share one
     * extractor instance.
     */
    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new MediaParserExtractorAdapter(playerId);
    }
}
