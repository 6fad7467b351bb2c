/*
 * Holds a call that needs two values until run() is invoked, so it can be passed to anything that
 * accepts a Runnable. first and second are stored untyped and are only cast inside run(), so a
 * mismatched pair fails at run time, not at construction. Kinds 0 to 6 each have their own branch.
 * Any other kind treats first as a BannerView2 and puts second into it with false.
 */
package androidx.media3.exoplayer.video.spherical

import android.graphics.SurfaceTexture

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

import com.google.android.gms.ads.AdValue
import com.inmobi.media.ec_2
import com.inmobi.media.we_2
import com.renlarix.sdk.RenlaRixOmniAd
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAd

import banner.BannerView2

// kind selects which deferred two-argument call run() performs.
class PairedRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> SphericalGLSurfaceView.b(first as SphericalGLSurfaceView, second as SurfaceTexture)
            1 -> RenlaRixOmniAd.e(first as RenlaRixOmniAd, second as RenlaRixOmniAd.AdState)
            // Only the ad unit id is passed on, not the MolocoAd itself.
            2 -> (first as MolocoUnityShowCallback).onAdShowSuccess((second as MolocoAd).getAdUnitId())
            3 -> FragmentStrictMode.b(first as FragmentStrictMode.Policy, second as Violation)
            4 -> io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.c_3.a(
                first as io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.c_3,
                second as AdValue,
            )
            5 -> ec_2.b(first as ec_2, second as String)
            // second may be null here, and also in the default branch below.
            6 -> we_2.a(first as we_2, second as Map<String, String>?)
            else -> (first as BannerView2).put(second as String?, false)
        }
    }
}
