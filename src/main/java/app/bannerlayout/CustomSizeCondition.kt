package app.bannerlayout

import com.lorrafen.ads.AdNetwork
import ccprotection.CcProtectionView

/**
 * Whether a banner of network may take the custom size set on its layout: only when the layout
 * has one.
 */
class CustomSizeCondition(
    private val parent: CcProtectionView,
    private val network: AdNetwork,
) : () -> Boolean {
    override fun invoke(): Boolean = parent.customSize != null
}
