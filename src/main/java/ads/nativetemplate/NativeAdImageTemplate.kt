/*
 * Extends the icon template with a media view. The base fields are filled first, then the media
 * content is bound and the view's constraint ratio is set from the content's aspect ratio.
 */
package ads.nativetemplate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.solitaire.klondike.free.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.roundToInt

/**
 * Image ads template.
 */
class NativeAdImageTemplate : NativeAdIconTemplate() {
    override val layoutId: Int
        get() = R.layout.easy_native_banner_image_template

    override fun populateAdView(nativeAd: NativeAd, view: NativeAdView) {
        super.populateAdView(nativeAd, view)

        // Set the media view.
        view.mediaView = view.findViewById<MediaView>(R.id.easy_template_media_view)?.apply {
            nativeAd.mediaContent.let {
                if (it == null) {
                    visibility = View.INVISIBLE
                } else {
                    // Aspect ratio expressed as "<width>:1000" for the constraint layout
                    val aspectRatio = ((nativeAd.mediaContent?.aspectRatio ?: (16f / 9f)) * 1000f)
                        .roundToInt()
                    // The ratio is written as width:1000; for example, an aspect ratio of 1.5
                    // gives "1500:1000", and the 16:9 fallback gives "1778:1000". The cast
                    // requires the media view's layout params to be ConstraintLayout params.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                        lp.dimensionRatio = "$aspectRatio:1000"
                        lp
                    }
                    setMediaContent(it)
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
