package com.lorrafen.ads

/**
 * The layouts of the ads module's own screens.
 */
internal object AdResources {
    val easyAdContainer: Int get() = R.layout.easy_ad_container
}
