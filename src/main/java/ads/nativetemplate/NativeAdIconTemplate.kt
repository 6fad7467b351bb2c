/*
 * Fills a NativeAdView laid out from layoutId with a Google Mobile Ads native ad's icon, headline,
 * body and call-to-action, registering each view it finds with the ad view. A view missing from
 * the layout is skipped, and the matching ad-view slot is set to null. Subclasses override
 * layoutId and call super in populateAdView before binding their own views.
 */
package ads.nativetemplate

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.widget.TextViewCompat
import com.lorrafen.solitaire.klondike.free.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativead.NativeAdTemplate

/**
 * Icon ads template.
 */
open class NativeAdIconTemplate : NativeAdTemplate() {
    open val layoutId: Int
        get() = R.layout.easy_native_banner_icon_template

    @CallSuper
    open fun populateAdView(nativeAd: NativeAd, view: NativeAdView) {
        // Set the icon image.
        view.iconView = view.findViewById<ImageView>(R.id.easy_template_icon)?.apply {
            nativeAd.icon.let { icon ->
                if (icon == null) {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad
                    // has no icon.
                    visibility = View.INVISIBLE
                } else {
                    setImageDrawable(icon.drawable)
                    visibility = View.VISIBLE
                }
            }
        }

        // Set the primary text.
        view.headlineView = view.findViewById<TextView>(R.id.easy_template_primary)?.apply {
            text = nativeAd.headline
        }

        // Set the secondary text.
        view.bodyView = view.findViewById<TextView>(R.id.easy_template_body)?.apply {
            text = nativeAd.body
        }

        // Set the call-to-action text.
        view.callToActionView = view.findViewById<Button>(R.id.easy_template_cta)?.apply {
            text = nativeAd.callToAction
            val resources = view.context.resources
            // The label shrinks in 1 px steps from the textSize dimension down to minTextSize, so
            // long call-to-action text fits the button.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_minTextSize),
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_textSize),
                1, TypedValue.COMPLEX_UNIT_PX
            )
        }
    }
}
