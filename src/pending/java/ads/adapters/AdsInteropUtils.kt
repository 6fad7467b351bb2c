/*
 * Each override forwards one interface call to a single library method, so one class can serve
 * several callback types, and kind picks the conversion that apply performs. The companion exposes
 * static string, protobuf, reflection and logging helpers.
 */
package ads.adapters

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import transform.Transformer

import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.v4_2
import com.explorestack.protobuf.StringValue
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.mbridge.msdk.foundation.tools.p0_2
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo

import io.bidmachine.AdCridThreadHandler
import io.bidmachine.Executable
import io.bidmachine.media3.common.MediaItem

import java.util.UUID

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1

/**
 * Within this class, kind is read only by apply, so an instance supports just one apply
 * conversion.
 */
class AdsInteropUtils(
    @JvmField val kind: Int,
) : Interpolator,
    Function<Any?, Any?>,
    FeatureManager.Callback,
    com.smaato.sdk.core.util.fi.Function<Any?, Any?>,
    Executable<Any?>,
    Transformer {
    override fun getInterpolation(input: Float): Float = Transition.e(input)

    override fun onCompleted(success: Boolean) = `AppEventsManager$start$1`.h(success)

    /**
     * Kinds 6 and 9 pick their own cast. Every other kind casts input to a subtitle configuration
     * and returns its bundle, so a mismatched input throws ClassCastException.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            6 -> b_2.y(input as v4_2)
            9 -> (input as GoogleAdvertisingClientInfo).isLimitAdTrackingEnabled
            else -> (input as MediaItem.SubtitleConfiguration).toBundle()
        }

    override fun execute(value: Any?) = (value as AdCridThreadHandler).destroy()

    companion object {
        // Second is merged over first by protobuf merge rules, and buildPartial skips the
        // initialization check.
        @JvmStatic
        fun mergeProtos(
            first: StringValue,
            second: StringValue,
        ): StringValue = StringValue.newBuilder(first).mergeFrom(second).buildPartial()

        // Uses the runtime class of the boxed number: 5 as an Int gives java.lang.Integer followed
        // by s.
        @JvmStatic
        fun classNameWith(
            number: Number,
            s: String,
        ): String = number.javaClass.name + s

        @JvmStatic
        fun uuidFor(s: String): String = UUID.randomUUID().toString()

        @JvmStatic
        fun concatAll(
            s: String,
            s1: String,
            s2: String,
            s3: String,
        ): String = StringBuilder(s).append(s1).append(s2).append(s3).toString()

        // Mutates the passed builder and returns its whole content, not just the appended part:
        // "id=" with 7 and ';' gives "id=7;".
        @JvmStatic
        fun appendLongChar(
            builder: StringBuilder,
            l: Long,
            c: Char,
        ): String {
            builder.append(l)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwo(
            builder: StringBuilder,
            s: String,
            s1: String,
        ): String {
            builder.append(s)
            builder.append(s1)
            return builder.toString()
        }

        @JvmStatic
        fun createProperty(
            c: Class<*>,
            s: String,
            s1: String,
            i: Int,
            reflection: ReflectionFactory,
        ): KProperty1<*, *> = reflection.property1(PropertyReference1Impl(c, s, s1, i))

        // Builds s followed by e's toString, and passes s1 with that text to p0_2.b.
        @JvmStatic
        fun logError(
            s: String,
            s1: String,
            e: Throwable,
        ) = p0_2.b(s1, StringBuilder(s).append(e).toString())
    }
}
