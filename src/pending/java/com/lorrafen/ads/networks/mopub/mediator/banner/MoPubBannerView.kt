/*
 * Adjusts the sizes a MoPub banner reports: heights 49 and 89 become 50 and 90, and the width
 * follows from the adjusted height.
 */
package com.lorrafen.ads.networks.mopub.mediator.banner

import android.content.Context
import android.util.AttributeSet

import com.mopub.mobileads.MoPubView

import java.util.concurrent.atomic.AtomicBoolean

internal class MoPubBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MoPubView(context, attrs) {

    val initialized: AtomicBoolean = AtomicBoolean(false)

    // rounds the reported heights 49 and 89 up to the standard banner heights
    override fun getAdHeight(): Int =
        when (val height = super.getAdHeight()) {
            49 -> 50
            89 -> 90
            else -> height
        }

    /**
     * Uses the adjusted height: a reported 89 becomes 90, giving 728, while 49 becomes 50, giving
     * 320.
     */
    override fun getAdWidth(): Int =
        if (adHeight < 90) 320 else 728

}
