/*
 * One object implementing several single-method callback interfaces, each override casting target
 * to the type its call needs and forwarding to it. Only get() reads kind, so for every other
 * method the same target type is expected whatever kind holds. A target of the wrong type fails
 * with a ClassCastException at the call, not at construction.
 */
package androidx.media3.extractor.text

import androidx.media3.common.util.Consumer
import androidx.room.u_2
import function.Function
import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher
import io.bidmachine.NetworkRegistry
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.ads.networks.mraid.e
import io.bidmachine.b_2
import io.bidmachine.iab.utils.IabClickCallback
import io.bidmachine.media3.common.util.Clock
import io.bidmachine.media3.exoplayer.ExoPlayer
import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector
import io.bidmachine.media3.exoplayer.analytics.PlayerId
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.util.SafeExecutable
import io.bidmachine.utils.lazy.LazyValue
import java.util.concurrent.CountDownLatch
import predicate.Predicate
import subtitle.SubtitleExtractor

// Merged lambda bodies; [kind] selects which one runs where an interface is shared.
class a_2(val target: Any, val kind: Int) :
    Consumer<Any?>, LazyValue<Any?>, NetworkRegistry.c_2, SafeExecutable<Any?>, Predicate<Any?>,
    ProgressiveMediaExtractor.Factory, Function<Any?, Any?> {
    /**
     * Casts the argument to CuesWithTiming and appends it to the collector held in target; nothing
     * is returned or filtered.
     */
    override fun accept(arg: Any?) { (target as SubtitleExtractor.CueCollector).addCues(arg as CuesWithTiming) }
    /**
     * The Boolean comes from invoking the u_2 in target; with a u_2 whose kind is neither 0 nor 1,
     * that is the first element of the Pair passed as t, so Pair(true, x) passes.
     */
    override fun test(t: Any?): Boolean = (target as u_2).invoke(t) as Boolean
    /**
     * Hands the stored click callback and the Boolean argument to e.c and does nothing else.
     */
    override fun onExecute(arg0: Any?) { e.c(target as IabClickCallback, arg0 as Boolean) }
    /**
     * Each call lowers the latch by one; threads waiting on it resume only once the count reaches
     * zero.
     */
    override fun onExecuted() { (target as CountDownLatch).countDown() }
    /**
     * The player id is passed through with the stored extractors factory, so each player gets its
     * own extractor built from the same factory.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor = ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, playerId)
    /**
     * kind 1 and 2 pick their own producer; any other value, 0 included, falls to InternalAd.f.
     */
    override fun get(): Any? {
        return when (kind) {
            1 -> b_2.d.b(target as b_2)
            2 -> BidMachineFetcher.a(target as AdRequest)
            else -> InternalAd.f(target as InternalAd)
        }
    }
    /**
     * The argument must be a Clock; it is combined with the stored analytics collector.
     */
    override fun apply(clock: Any?): Any? = ExoPlayer.Builder.p(target as AnalyticsCollector, clock as Clock)
}
