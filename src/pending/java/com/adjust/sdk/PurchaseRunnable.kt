/*
 * Defers one of three calls, each given a target, a payload and an extra value: passing a Play
 * Store purchase and a verification listener to ActivityHandler, an ironSource call that takes an
 * Activity, and an APS interstitial adapter call.
 */
package com.adjust.sdk

import android.app.Activity

import com.ironsource.Na
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdListener
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdapter

/**
 * Runs one of several deferred calls, chosen by [kind], with three captured values.
 */
public class PurchaseRunnable(
    val target: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Only kinds 0 and 1 are matched exactly, so any other value, including a negative one,
        // runs the adapter branch.
        when (kind) {
            0 -> {
                ActivityHandler.D(
                    target as ActivityHandler,
                    payload as AdjustPlayStorePurchase,
                    extra as OnPurchaseVerificationFinishedListener
                )
            }
            1 -> {
                val na = payload as Na
                Na.f(target as Activity, na, extra as String)
            }
            else -> {
                val adapter = payload as APSInterstitialAdapter
                val holder = extra as kotlin.jvm.internal.q0_2
                APSInterstitialAdapter.a(
                    target as APSInterstitialAdListener,
                    adapter,
                    holder
                )
            }
        }
    }
}
