package com.lorrafen.utils

import android.content.Context
import android.graphics.Point
import app.util.getScreenSize

/**
 * The display's size for the ad screens; null when the window manager gives none.
 */
object DisplayUtils {
    @JvmStatic
    fun getDisplaySize(context: Context): Point? = context.getScreenSize()
}
