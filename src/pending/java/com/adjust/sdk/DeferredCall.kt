/*
 * Packs a target, a payload and an extra value into a Runnable whose run() casts them for one of
 * seven numbered calls into adjust, ad, billing or media library code. Unlike the two-value
 * runnables in this package, kind comes last in the constructor, so positional calls must order
 * their arguments to match.
 */
package com.adjust.sdk

import android.content.Context

import androidx.browser.customtabs.CustomTabsSession

import app.concurrent.PendingResult

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.a1_2
import com.applovin.impl.l2_2
import com.applovin.sdk.AppLovinAd
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.pf_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.MolocoAdError

/**
 * Runs one of several deferred calls, chosen by [kind], with three captured values.
 */
class DeferredCall(
    val target: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int) : Runnable {
    override fun run() {
        // The casts run only at execution time, so a kind paired with values of the wrong types
        // throws ClassCastException on whichever thread runs this.
        when (kind) {
            0 -> {
                ActivityHandler.Y(
                    target as ActivityHandler,
                    payload as AdjustEvent,
                    extra as OnPurchaseVerificationFinishedListener
                )
            }
            1 -> {
                val ad = payload as com.applovin.impl.sdk.ad.b_2
                a1_2.c(target as a1_2, ad, extra as CustomTabsSession)
            }
            2 -> {
                val ad = payload as AppLovinAd
                l2_2.p(target as AppLovinAdViewEventListener, ad, extra as AppLovinAdView)
            }
            3 -> {
                val productType = payload as InAppPurchaseUtils.IAPProductType
                val completion = extra as Runnable
                InAppPurchaseBillingClientWrapperV5V7.a(
                    target as InAppPurchaseBillingClientWrapperV5V7,
                    productType,
                    completion
                )
            }
            // The error object is turned into text with toString() before it reaches the callback,
            // so the callback receives only strings.
            4 -> {
                (target as MolocoUnityLoadCallback).onAdLoadFailed(
                    payload as String,
                    (extra as MolocoAdError).toString()
                )
            }
            5 -> {
                // Extra is forwarded without a cast, so any value, including null, passes through
                // here unchecked.
                io.bidmachine.media3.common.util.Util.e(target as PendingResult, payload as Runnable, extra)
            }
            else -> {
                // Kinds from 6 upward, and negative kinds, all take this branch.
                val cache = payload as pf_2
                val context = extra as Context
                pf_2.a(target as AdConfig.WebAssetCacheConfig, cache, context)
            }
        }
    }
}
