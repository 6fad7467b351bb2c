package app.ads

import android.os.Build

/**
 * Singleton provider for the current SDK version integer.
 */
object SdkIntProvider : () -> Int {
    /**
     * Returns the current SDK version integer.
     */
    override fun invoke(): Int = Build.VERSION.SDK_INT
}
