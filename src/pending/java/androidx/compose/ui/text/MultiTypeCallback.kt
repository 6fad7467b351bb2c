/*
 * Adapts one object to many callback interfaces, so a single instance can serve as a JSON value
 * reader, debug surface provider, text inclusion strategy, bundle creator, feature callback or
 * mapper. Every overridden method except apply() forwards its arguments unchanged to a call on
 * another type. Only apply() looks at kind: it casts its input to the type that branch expects, so
 * a wrong input type throws ClassCastException. An unlisted kind returns NonePreference.INSTANCE
 * instead of failing. The companion object holds stateless static helpers for arithmetic, strings,
 * vector paths and reporting events.
 */
package androidx.compose.ui.text

import android.os.Bundle
import android.util.JsonReader
import android.view.SurfaceView

import androidx.arch.core.util.Function
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import streams.StreamFunction

import com.applovin.impl.q2_2
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.v4_2
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.HeartRating
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.vast.parser.RegistryXmlParser

import io.bidmachine.media3.common.DebugViewProvider
import io.bidmachine.media3.exoplayer.source.TrackGroupArray
import io.bidmachine.media3.extractor.text.CuesWithTiming

import json.JsonValues

import preferences2.NonePreference

import reactive.Mapper

import subtitles.CuesConverter

import net.pubnative.lite.sdk.analytics.ReportingEvent

// One class backs many callback interfaces; kind selects what apply() does.
class MultiTypeCallback(
    @JvmField val kind: Int,
) : TextInclusionStrategy,
    StreamFunction,
    Function<Any?, Any?>,
    FeatureManager.Callback,
    Bundleable.Creator<Bundleable>,
    CheckedFunction<Any?, Any?>,
    DebugViewProvider,
    Mapper,
    JsonValues.ValueReader {
    override fun read(reader: JsonReader): Any = JsonValues.readValue(reader)

    override fun getDebugPreviewSurfaceView(
        width: Int,
        height: Int,
    ): SurfaceView? = DebugViewProvider.a(width, height)

    override fun isIncluded(
        rangeBounds: Rect,
        elementBounds: Rect,
    ): Boolean = TextInclusionStrategy.a(rangeBounds, elementBounds)

    /**
     * Each kind expects its own input type. For example, kind 12 turns a TrackGroupArray into a
     * Bundle, and kind 3 goes the other way, reading a SelectionOverride from a Bundle. Kinds 0, 1
     * or 99 all reach the else branch.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            2 -> DefaultAnalyticsCollector(input as Clock)
            10 -> RegistryXmlParser.a(input as String)
            12 -> (input as TrackGroupArray).toBundle()
            14 -> CuesConverter.convert(input as CuesWithTiming)
            3 -> DefaultTrackSelector.SelectionOverride.fromBundle(input as Bundle)
            4 -> q2_2.y(input as v4_2)
            5 -> b_2.u(input as v4_2)
            else -> NonePreference.INSTANCE
        }

    /**
     * kind is ignored here, so every instance restores through HeartRating.b.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = HeartRating.b(bundle)

    override fun onCompleted(success: Boolean) = `AppEventsManager$start$1`.k(success)

    companion object {
        // Linear remap. For example, value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1
        // = 10; a scale of 0 returns offset for any value.
        @JvmStatic
        fun scaleAndOffset(value: Double, origin: Double, scale: Double, offset: Double): Double = (value - origin) * scale + offset

        // Returns the builder's whole content, not just text, so anything already in the builder
        // comes first in the result.
        @JvmStatic
        fun appendInterned(text: String, builder: StringBuilder): String {
            builder.append(text.intern())
            return builder.toString()
        }

        // Draws two segments from the builder's current point and then closes the subpath, forming
        // a triangle. The returned list also holds any nodes added before this call.
        @JvmStatic
        fun addTriangleNodes(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
            builder.lineTo(x1, y1)
            builder.lineTo(x2, y2)
            builder.close()
            return builder.nodes
        }

        // Mutates the event in place, stamping it with the current wall-clock time in
        // milliseconds.
        @JvmStatic
        fun populateEvent(event: ReportingEvent, adFormat: String, platform: String) {
            event.setTimestamp(System.currentTimeMillis())
            event.setAdFormat(adFormat)
            event.setPlatform(platform)
        }
    }
}
