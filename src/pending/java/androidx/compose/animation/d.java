/*
 * Static helpers that turn a numeric show state into a label, fold five ints into one value, build
 * strings and write a measure policy and composition locals into a Compose UI node. A stateless
 * callback fills several one-method interfaces. Each interface method casts its argument to one
 * expected type and delegates: a Map predicate, a Long conversion, a Bundle-to-Timeline.Period
 * mapper, an analytics iteration-finished event and a feature-check callback. There are no fields,
 * so any instance can stand in for another.
 */
package androidx.compose.animation;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.media3.common.Timeline;

import com.applovin.impl.h3_2;
import com.applovin.impl.j3_2;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.util.fi.Predicate;

import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.Map;

import functions.Function2;

public final class d implements mapping.Mapper, h3_2.a_2, FeatureManager.Callback, Predicate, ListenerSet.IterationFinishedEvent {
    /**
     * Maps 1 to "loading", 2 to "default", 3 to "resized", 4 to "expanded" and 5 to "hidden". Any
     * other value reaches throw null, which raises a NullPointerException instead of returning.
     */
    public static String b(int showState) {
        if (showState != 1) {
            if (showState != 2) {
                if (showState != 3) {
                    if (showState != 4) {
                        if (showState == 5) {
                            return "hidden";
                        }
                        throw null;
                    }
                    return "expanded";
                }
                return "resized";
            }
            return "default";
        }
        return "loading";
    }

    /**
     * Int arithmetic wraps on overflow. For example, 1, 2, 31, 4, 31 gives (3 * 31 + 4) * 31 = 97
     * * 31 = 3007.
     */
    public static int c(int first, int second, int factor, int offset, int multiplier) {
        return ((first + second) * factor + offset) * multiplier;
    }

    /**
     * Appends the float's decimal text before suffix, so 1.5f and "px" add "1.5px". Returns the
     * builder's full content.
     */
    public static String d(StringBuilder builder, String suffix, float value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder, not a string, so callers can keep appending: 3, "n=", ":", "a", "b"
     * holds "n=3:ab".
     */
    public static StringBuilder e(int value, String prefix, String first, String second, String third) {
        return new StringBuilder(prefix).append(value).append(first).append(second).append(third);
    }

    // Applies the measure policy and composition locals, then hands back the composite key hash setter.
    public static Function2 f(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy policy, Composer localsComposer,
            CompositionLocalMap map) {
        // The policy goes through composer and the locals map through localsComposer, each with
        // the companion's matching setter.
        Updater.set_impl_2(composer, policy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(localsComposer, map, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    /**
     * Casts to Map and delegates; nothing is kept between calls.
     */
    @Override // com.smaato.sdk.core.util.fi.Predicate
    public boolean test(Object obj) {
        return ExpirationBasedDnsResourceCache.b((Map) obj);
    }

    /**
     * A non-Long argument throws ClassCastException at the cast.
     */
    @Override // com.applovin.impl.h3_2.a_2
    public Object a(Object obj) {
        return j3_2.b((Long) obj);
    }

    @Override // mapping.Mapper
    public Object apply(Object obj) {
        return Timeline.Period.fromBundle((Bundle) obj);
    }

    /**
     * Called after an iteration with the flags gathered for that listener. It casts the listener
     * to AnalyticsListener and delegates.
     */
    @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.k((AnalyticsListener) obj, flagSet);
    }

    /**
     * Forwards to AppEventsManager$start$1.p.
     */
    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean result) {
        AppEventsManager$start$1.p(result);
    }
}
