package app.banner4

import app.bannerlayout.BannerSizeMode

interface BannerDescriptor {
    fun getPlacement(): String
    fun getSize(): BannerSizeMode
}
