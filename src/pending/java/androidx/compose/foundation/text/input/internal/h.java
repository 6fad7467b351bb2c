/*
 * One object, chosen by an integer tag, implements several unrelated callback interfaces: a
 * component factory, a graph request creator, a bundle deserializer, apply functions and a codec
 * scoring function. The interface methods pass their argument to one static helper and return its
 * result. Only apply_2 and fromBundle branch on the tag. The static helpers build strings with
 * StringBuilder, and one of them also writes the result to a verbose log.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.Bundle;

import com.applovin.mediation.MaxAdFormat;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.ironsource.mediationsdk.logger.IronLog;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.MediaFileParser;

import io.bidmachine.Function;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

import nn.d;

import org.json.JSONObject;

public final class h implements d, FacebookSdk.GraphRequestCreator, Bundleable.Creator, CheckedFunction, Function, bn.f, MediaCodecUtil.f {
    // Selects which of the merged functions apply_2 and fromBundle perform.
    public final int a;

    public h(int i) {
        this.a = i;
    }

    @Override
    public final Object apply_2(Object obj) {
        // Tag 8 parses a string and tag 10 returns the argument's toString. Any other tag reads a
        // timeline period from a bundle, even though default is not the last label. With tag 10, a
        // null argument throws NullPointerException.
        switch (this.a) {
            case 8:
                return MediaFileParser.d((String) obj);
            default:
                return Timeline.Period.fromBundle((Bundle) obj);
            case 10:
                return obj.toString();
        }
    }

    @Override
    public final int getScore(Object obj) {
        return MediaCodecUtil.c((MediaCodecInfo) obj);
    }

    @Override
    public final GraphRequest createPostRequest(AccessToken accessToken, String str, JSONObject jSONObject, GraphRequest.Callback callback) {
        return FacebookSdk.b(accessToken, str, jSONObject, callback);
    }

    @Override
    public final Object a(nn.v_2 componentContainer) {
        return FirebaseSessionsRegistrar.b(componentContainer);
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Tag 5 reads player position info from the bundle, and every other tag reads a track
        // group.
        if (this.a != 5) {
            return TrackGroup.a(bundle);
        }
        return Player.PositionInfo.a(bundle);
    }

    /**
     * The format is appended through String.valueOf, so a null format gives the text "null" after
     * the prefix.
     */
    public static String d(String str, MaxAdFormat maxAdFormat) {
        return new StringBuilder(str).append(maxAdFormat).toString();
    }

    /**
     * Appends the first list, the first string, the second list and the second string, in that
     * fixed order. Each list is printed through its toString.
     */
    public static void f(StringBuilder stringBuilder, List list, String str, List list2, String str2) {
        stringBuilder.append(list);
        stringBuilder.append(str);
        stringBuilder.append(list2);
        stringBuilder.append(str2);
    }

    /**
     * Interleaves the parts as str, i, str2, i2, str3. For example, b(3, 7, "from ", " to ", "")
     * returns "from 3 to 7".
     */
    public static String b(int i, int i2, String str, String str2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    /**
     * Changes the caller's builder and returns its text with the exception message appended. A
     * null message is appended as "null".
     */
    public static String c(Exception exception, StringBuilder stringBuilder) {
        stringBuilder.append(exception.getMessage());
        return stringBuilder.toString();
    }

    /**
     * The builder keeps the appended text after it is logged, so passing the same builder again
     * logs text that has built up.
     */
    public static void e(StringBuilder stringBuilder, String str, IronLog ironLog) {
        stringBuilder.append(str);
        ironLog.verbose(stringBuilder.toString());
    }
}
