/*
 * Supplies the running device's Android API level through a no-argument function.
 */
package app.ads

import android.os.Build

internal object SdkVersionProvider : () -> Int {
    override fun invoke(): Int = Build.VERSION.SDK_INT
}
