/*
 * Defers one of twelve numbered calls on a single captured target, across adjust, ad rendering,
 * consent, viewability, WorkManager and media UI code. run() casts the target to the type that
 * case expects only when it executes, so a target of the wrong type throws ClassCastException at
 * that point.
 */
package com.adjust.sdk

import android.webkit.WebView

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.amazon.device.ads.DTBAdMRAIDInterstitialController
import com.inmobi.media.M1
import com.ironsource.Q2
import com.ironsource.W9
import com.ironsource.u1_2
import com.renlarix.sdk.mraid.MraidAdRenderer
import com.ogury.ad.internal.s1_2
import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker

import app.ads.AdRequestController

import io.bidmachine.media3.ui.DefaultTimeBar

/**
 * Runs one of several deferred calls, chosen by [kind], on a single captured value.
 */
class SingleArgRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                ActivityHandler.i(target as ActivityHandler)
            }
            1 -> {
                DTBAdMRAIDInterstitialController.l(target as DTBAdMRAIDInterstitialController)
            }
            2 -> {
                Q2.f(target as Q2)
            }
            3 -> {
                u1_2.f(target as W9)
            }
            4 -> {
                MraidAdRenderer.h(target as MraidAdRenderer)
            }
            5 -> {
                (target as LocationAwareGdprImpl).checkConsentCountry()
            }
            6 -> {
                OMWebViewViewabilityTracker.b(target as WebView)
            }
            7 -> {
                ConstraintTrackingWorker.a(target as ConstraintTrackingWorker)
            }
            // The cast smart-casts target, so requestCounter is read from the same controller, and
            // incrementAndGet() raises the counter before the request and passes the new value,
            // for example 4 becomes 5 and 5 is passed, along with null and false.
            8 -> {
                (target as AdRequestController).requestAd(null, target.requestCounter.incrementAndGet(), false)
            }
            9 -> {
                DefaultTimeBar.a(target as DefaultTimeBar)
            }
            10 -> {
                M1.c(target as M1)
            }
            else -> {
                s1_2.a(target as s1_2)
            }
        }
    }
}
