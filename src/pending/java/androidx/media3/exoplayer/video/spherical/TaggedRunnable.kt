/*
 * Holds a single-target call until run() is invoked, for code that accepts a Runnable. target is
 * only cast inside run(), so a wrong type throws ClassCastException when run, not when built.
 * Kinds 0 to 12 each have a branch, and any other kind calls we_2.b. Kind 3 differs from the rest:
 * it treats target as a nullable String.
 */
package androidx.media3.exoplayer.video.spherical

import android.webkit.WebView

import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.applovin.impl.y3_2
import com.facebook.appevents.AnalyticsUserIDStore
import com.inmobi.media.T7
import com.inmobi.media.ec_2
import com.inmobi.media.we_2
import com.ironsource.i6_2
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel
import com.smaato.sdk.richmedia.widget.RichMediaWebView
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView
import com.vungle.ads.internal.load.BaseAdLoader

import ads.WebRenderable
import app.ads.Log2

import io.bidmachine.media3.exoplayer.offline.DownloadService

// kind selects which deferred call run() performs on target.
class TaggedRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> SphericalGLSurfaceView.a(target as SphericalGLSurfaceView)
            1 -> DTBAdMRAIDBannerController.m(target as DTBAdMRAIDBannerController)
            2 -> y3_2.t(target as y3_2)
            3 -> AnalyticsUserIDStore.b(target as String?)
            4 -> i6_2.K(target as i6_2)
            5 -> SmaatoSdkViewModel.a(target as SmaatoSdkViewModel)
            // The only branch that calls a method on target directly instead of a static helper.
            6 -> (target as RichMediaWebView).destroy()
            7 -> BaseAdLoader.a(target as BaseAdLoader)
            // Kind 8 mutes every video and audio element in the page and then logs. With no
            // WebView the script is skipped, but the log still happens.
            8 -> {
                val renderable = target as WebRenderable
                val webView: WebView? = renderable.webView
                if (webView != null) {
                    val script = "document.querySelectorAll('video, audio').forEach(media => { media.muted = true;});"
                    // The null callback discards whatever the script returns.
                    webView.evaluateJavascript(script, null)
                }
                Log2.log("WebRenderable resumed.", null)
            }
            9 -> DownloadService.c_2.a(target as DownloadService.c_2)
            10 -> VideoPlayerView.j(target as VideoPlayerView)
            11 -> T7.d(target as T7)
            12 -> ec_2.c(target as ec_2)
            else -> we_2.b(target as we_2)
        }
    }
}
