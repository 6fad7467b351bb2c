/*
 * Supplies the running device's Android API level as a callable Function0.
 */
package app.ads

import android.os.Build
import kotlin.jvm.functions.Function0

internal object SdkVersion : Function0<Int> {
    override operator fun invoke(): Int = Build.VERSION.SDK_INT
}
