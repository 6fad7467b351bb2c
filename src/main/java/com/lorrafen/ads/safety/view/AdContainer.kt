package com.lorrafen.ads.safety.view

import android.content.Context

/**
 * The container an ad screen presents its ad in, made from a layout ([Config]).
 */
internal class AdContainer(val context: Context, val config: Config) {

    class Config(val layout: Int)

    companion object {
        fun createConfig(layout: Int): Config = Config(layout)
    }
}
