/*
 * A multi-purpose callback whose int field a chooses what the one-argument apply converts, plus
 * static helpers for protobuf string sizing, view inflation, string joining and a JSON flag check.
 * One instance can act as a Mapper or androidx Function (both through apply(Object)), a
 * BiFunction, a billing purchases listener, an ID3 frame predicate, a player-listener event and a
 * feature-check callback. Every entry point except apply(Object) delegates straight to a static
 * method elsewhere and ignores a. Because a is final and set at construction, one instance always
 * performs the same mapping.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.arch.core.util.Function;
import androidx.media3.common.Timeline;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.applovin.impl.v4_2;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ListenerSet;
import com.inmobi.media.ub_2;
import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.video.ad.VerificationResourceMapper;
import com.smaato.sdk.video.vast.model.Verification;

import io.bidmachine.media3.exoplayer.source.MediaPeriod;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class c_2 implements mapping.Mapper, Function, FeatureManager.Callback, ListenerSet.Event, Id3Decoder.FramePredicate, BiFunction, PurchasesUpdatedListener {
    /**
     * Selector for apply(Object): 2 picks the Bundle-to-Window conversion and 3 the v4_2
     * conversion. Any other value falls to the MediaPeriod conversion.
     */
    public final int a;

    public c_2(int i) {
        this.a = i;
    }

    /**
     * Adds the tagless encoded size of the element at index to the running total: a total of 10
     * plus an element costing 6 bytes returns 16.
     */
    public static int a(LazyStringList list, int index, int size) {
        return GeneratedMessageV3.computeStringSizeNoTag(list.getRaw(index)) + size;
    }

    /**
     * Takes the inflater from parent's context. root and attachToRoot decide the layout params and
     * attachment; when attaching, LayoutInflater returns root rather than the new view.
     */
    public static View b(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Concatenates the five strings in argument order; a null argument appears as "null".
     */
    public static String c(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * Appends the boolean's text and then suffix, and returns the builder's whole content.
     */
    public static String d(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * optBoolean yields false for a missing key, so an absent key matches only when expected is
     * FALSE. A null expected throws NullPointerException.
     */
    public static boolean e(JSONObject json, String key, Boolean expected) {
        return expected.equals(json.optBoolean(key));
    }

    /**
     * Casts the two arguments to Verification and HashMap before delegating; arguments of other
     * types throw ClassCastException.
     */
    @Override // com.smaato.sdk.core.util.fi.BiFunction
    public Object apply(Object obj, Object obj2) {
        return VerificationResourceMapper.b((Verification) obj, (HashMap) obj2);
    }

    /**
     * Shared by Mapper and androidx Function. With a = 2 a Bundle becomes a Timeline.Window; with
     * a = 0 the argument must be a MediaPeriod or the cast fails.
     */
    @Override // mapping.Mapper, androidx.arch.core.util.Function
    public Object apply(Object obj) {
        switch (this.a) {
            case 2:
                return Timeline.Window.fromBundle((Bundle) obj);
            case 3:
                return com.applovin.impl.sdk.ad.b_2.D((v4_2) obj);
            default:
                return io.bidmachine.media3.exoplayer.source.k_2.a((MediaPeriod) obj);
        }
    }

    /**
     * Forwards the billing result and purchase list unchanged.
     */
    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        ub_2.a(billingResult, list);
    }

    /**
     * Passes the five header values in the same order and returns the delegate's verdict.
     */
    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Mp3Extractor.b(i, i2, i3, i4, i5);
    }

    /**
     * Runs once per registered listener; the cast requires every listener in the set to be a
     * Player.Listener.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onSeekProcessed();
    }

    /**
     * Forwards to AppEventsManager$start$1.f, a different target from the one b_2 uses.
     */
    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean result) {
        AppEventsManager$start$1.f(result);
    }
}
