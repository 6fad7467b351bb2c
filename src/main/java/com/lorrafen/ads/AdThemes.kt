package com.lorrafen.ads

/**
 * The themes of the ads module's own full-screen screens.
 */
internal object AdThemes {
    val easyAd: Int get() = R.style.EasyAdTheme
    val easyAdBrowser: Int get() = R.style.EasyAdBrowserTheme
}
