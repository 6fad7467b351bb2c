/*
 * Wraps a target and a payload in a Runnable that, when run, casts both to the types one numbered
 * case expects and passes them to a call in platform, media or ad library code. The whole choice
 * is made inside run(), so the kind number and the two values must already agree when the object
 * is built, because nothing checks them earlier.
 */
package com.adjust.sdk

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.gms.ads.LoadAdError
import com.inmobi.media.q8_2
import com.ironsource.Na
import com.ironsource.adapters.mintegral.MintegralAdapter
import com.ironsource.zf_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAd
import com.unity3d.mediation.rewarded.LevelPlayReward

import net.pubnative.lite.sdk.utils.PNBitmapDownloader

/**
 * Runs one of several deferred calls, chosen by [kind], with two captured values.
 */
class DeferredAction(
    val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Fixes kind 3, so the Mintegral branch receives the adapter as target and the string as
     * payload.
     */
    constructor(value: String, adapter: MintegralAdapter) : this(3, adapter, value)

    override fun run() {

        // If a kind is given values of other types, the cast fails with ClassCastException when
        // run() executes, not when the object is built.
        when (kind) {
            0 -> {
                val handler = target as ActivityHandler
                ActivityHandler.d(payload as String, handler)
            }
            1 -> {
                DrmSessionEventListener.EventDispatcher.f(
                    target as DrmSessionEventListener.EventDispatcher,
                    payload as DrmSessionEventListener
                )
            }
            2 -> {
                Na.u(target as Na, payload as LevelPlayReward)
            }
            3 -> {
                val adapter = target as MintegralAdapter
                MintegralAdapter.e(payload as String, adapter)
            }
            4 -> {
                zf_2.h(target as zf_2, payload as String)
            }
            5 -> {
                (target as MolocoUnityShowCallback)
                    .onAdHidden(
                        (payload as MolocoAd)
                            .adUnitId
                    )
            }
            6 -> {
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2.b(
                    target as io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2,
                    payload as LoadAdError
                )
            }
            7 -> {
                io.bidmachine.rendering.internal.animation.a_2.c(
                    target as io.bidmachine.rendering.internal.animation.a_2,
                    payload as Runnable
                )
            }
            8 -> {
                // Target is passed without a cast, so in this case only the payload's type is
                // enforced.
                q8_2.a(target, payload as q8_2)
            }
            else -> {
                // Every kind not matched above, including negative numbers and numbers above 8,
                // reaches this branch.
                PNBitmapDownloader.b(target as PNBitmapDownloader, payload as Exception)
            }
        }
    }
}
