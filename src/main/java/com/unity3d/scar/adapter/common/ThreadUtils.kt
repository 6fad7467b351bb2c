/*
 * Reports whether the current thread runs the main looper and queues runnables on the main thread
 * with no delay.
 */
package com.unity3d.scar.adapter.common

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun runOnMainThread(runnable: Runnable?) {
        Handler(Looper.getMainLooper()).postDelayed(runnable!!, 0L)
    }
}
