/*
 * Runs one of eight numbered two-value calls into adjust, fragment strict-mode, ad and mediation
 * code, casting target and payload for the chosen case only when run() executes.
 */
package com.adjust.sdk

import android.content.Context

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

import com.google.android.gms.ads.LoadAdError
import com.inmobi.media.U3
import com.inmobi.media.we_2
import com.ironsource.Na
import com.ironsource.i6_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAd
import com.unity3d.mediation.LevelPlayAdInfo

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d

/**
 * Runs one of several deferred calls, chosen by [kind], with two captured values.
 */
class EventRunnable(
    val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    override fun run() {

        when(kind) {
            0 -> {
                ActivityHandler.q(target as ActivityHandler, payload as AdjustAdRevenue)
            }
            1 -> {
                Na.q(target as Na, payload as LevelPlayAdInfo)
            }
            2 -> {
                // Because of erasure this cast checks only for a Map, not its key or value types.
                i6_2.N(target as i6_2, payload as Map<String, Any>)
            }
            3 -> {
                (target as MolocoUnityShowCallback).onAdClicked((payload as MolocoAd).adUnitId)
            }
            4 -> {
                FragmentStrictMode.a(target as String, payload as Violation)
            }
            5 -> {
                d.b_2.b(target as d.b_2, payload as LoadAdError)
            }
            6 -> {
                // Target is cast to a nullable Int, so this case accepts a null target.
                U3.a(target as Int?, payload as Context)
            }
            else -> {
                // Every kind not listed above, including out-of-range numbers, runs this call.
                we_2.a(target as we_2, payload as String)
            }
        }
    }
}
