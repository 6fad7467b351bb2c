/*
 * Defers one of fifteen numbered calls, each taking a target and a payload, into adjust, media,
 * messaging and ad library code. run() switches on kind, casts the two values to the types that
 * case expects and makes the call, so a mismatch throws ClassCastException only when the object is
 * run. The last branch differs from the others because it completes a TaskCompletionSource with
 * the outcome of a synchronous call.
 */
package com.adjust.sdk

import android.graphics.Bitmap
import android.view.View

import app.ads.AdViewController

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.we_2
import com.ironsource.Na
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.pf_2
import com.ironsource.z_2
import com.renlarix.sdk.RenlaRixOmniAd
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView

import io.bidmachine.media3.exoplayer.offline.DownloadService
import io.bidmachine.media3.exoplayer.source.MediaPeriod
import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource

import net.pubnative.lite.sdk.utils.PNBitmapDownloader

/**
 * Runs one of several deferred calls, chosen by [kind], with two captured values.
 */
class DeferredDispatch(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                ActivityHandler.f(target as ActivityHandler, payload as OnIsEnabledListener)
            }
            1 -> {
                DrmSessionEventListener.EventDispatcher.a(
                    target as DrmSessionEventListener.EventDispatcher,
                    payload as DrmSessionEventListener
                )
            }
            2 -> {
                Na.e(target as Na, payload as LevelPlayAdInfo)
            }
            3 -> {
                pf_2.d(target as TestSuiteActivity, payload as LevelPlayBannerAdView)
            }
            4 -> {
                // Generic types are erased at run time, so this cast checks only that payload is a
                // Map, and wrong key or value types would fail later inside the callee.
                z_2.j(target as z_2, payload as Map<String, *>)
            }
            5 -> {
                RenlaRixOmniAd.d(target as RenlaRixOmniAd, payload as RenlaRixOmniAd.Position)
            }
            6 -> {
                val callback = target as MolocoUnityShowCallback
                val error = payload as MolocoAdError
                // Both arguments to the callback come from the error object: its ad unit id and
                // its toString() text.
                callback.onAdShowFailed(
                    error.adUnitId,
                    error.toString()
                )
            }
            7 -> {
                (target as AdViewController).handleAdView(payload as View)
            }
            8 -> {
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2.a(
                    target as io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2,
                    payload as AdManagerInterstitialAd
                )
            }
            9 -> {
                io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher.b(
                    target as io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher,
                    payload as io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
                )
            }
            10 -> {
                DownloadService.b_2.a(target as DownloadService.b_2, payload as DownloadService)
            }
            11 -> {
                PreloadMediaSource.c_2.b(target as PreloadMediaSource.c_2, payload as MediaPeriod)
            }
            12 -> {
                we_2.a(target as we_2, payload as InMobiAdRequestStatus)
            }
            13 -> {
                PNBitmapDownloader.a(target as PNBitmapDownloader, payload as Bitmap)
            }
            else -> {
                // Any kind outside 0 to 13 reaches this branch, so an unexpected number is handled
                // as this messaging case.
                val source = payload as TaskCompletionSource<Any?>
                val messaging = target as FirebaseMessaging
                // The result or the thrown Exception is recorded on the source, so a Task waiting
                // on it completes either way instead of the Exception escaping run().
                try {
                    source.setResult(messaging.a())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
