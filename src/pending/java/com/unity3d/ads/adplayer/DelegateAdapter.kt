/*
 * Lets one class stand in for many single-method callback interfaces. Each override casts `target`
 * to the one type that callback expects and hands the arguments on, so a `DelegateAdapter` built
 * with the wrong target type throws `ClassCastException` only when that callback fires. `kind` is
 * read only by `get` and `invoke`, where one interface method has two possible targets.
 */
package com.unity3d.ads.adplayer

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.room.support.i_2
import callbacks.ValueCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.tasks.OnSuccessListener
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import core.BidResponse
import functions.Condition
import functions.Mapper
import io.bidmachine.Executable
import io.bidmachine.b_2
import io.bidmachine.d
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.h0_2
import io.bidmachine.media3.exoplayer.w_2
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue

/**
 * Forwards each callback to [target]; [kind] selects the call where one interface serves several targets.
 */
class DelegateAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Condition<Any>, LazyValue<Any?>, Mapper<Any, BidResponse>, OnSuccessListener<Any?>, OnApplyWindowInsetsListener, ListenerSet.Event<Any>, MolocoBidTokenListener, Executable<Any> {

    /**
     * Invokes the target with the argument and casts the result to Boolean; kind 6 and every other
     * kind make the same call.
     */
    override fun test(p0: Any): Boolean {
        return when (kind) {
            6 -> (target as i_2).invoke(p0) as Boolean
            else -> (target as i_2).invoke(p0) as Boolean
        }
    }

    override fun onSuccess(p0: Any?) {
        (target as ValueCallback).invoke(p0)
    }

    /**
     * A non-null error type turns into an `AdError` carrying its code and description under the
     * "com.moloco.sdk" domain. Without one, the token goes to the signal callbacks as a success.
     */
    override fun onBidTokenResult(bidToken: String, errorType: MolocoAdError.ErrorType?) {
        val callbacks = target as SignalCallbacks
        if (errorType != null) {
            callbacks.onFailure(AdError(errorType.errorCode, errorType.description, "com.moloco.sdk"))
        } else {
            callbacks.onSuccess(bidToken)
        }
    }

    /**
     * Hands the view and insets to `AndroidWebViewContainer.b` together with the container held as
     * target, and returns its result.
     */
    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat?): WindowInsetsCompat {
        return AndroidWebViewContainer.b(target as AndroidWebViewContainer, v, insets)
    }

    override fun apply(p0: Any): BidResponse {
        return (target as ValueCallback).invoke(p0) as BidResponse
    }

    /**
     * The argument must be a Boolean; it becomes the device builder's do-not-disturb flag.
     */
    override fun execute(o: Any) {
        (target as Device.Builder).setDnd(o as Boolean)
    }

    /**
     * Kind 1 calls `d.b` with the target. Any other kind passes the target, as a View, to
     * `VisibilityTrackerImpl.h`.
     */
    override fun get(): Any? {
        return when (kind) {
            1 -> d.b(target as b_2)
            else -> VisibilityTrackerImpl.h(target as View)
        }
    }

    /**
     * Kind 4 calls `SimpleBasePlayer.Z` with the target state and the listener. Any other kind
     * calls `w_2.i`.
     */
    override fun invoke(obj: Any) {
        when (kind) {
            4 -> SimpleBasePlayer.Z(target as SimpleBasePlayer.State, obj as Player.Listener)
            else -> w_2.i(target as h0_2, obj as Player.Listener)
        }
    }
}
