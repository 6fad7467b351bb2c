package app.support

import app.device.DeviceInfo3
import app.util.getInstallerPackageName2

/** Lazy value supplier; [kind] selects what is computed from [source]. */
internal class LambdaSupplier(private val source: Any, private val kind: Int) : () -> Any? {

    /** Kind 1 needs a DeviceInfo3: the package that installed the app, "unknown" when none is reported. */
    override fun invoke(): Any? = when (kind) {
        1 -> (source as DeviceInfo3).context.getInstallerPackageName2() ?: "unknown"
        else -> throw IllegalArgumentException("LambdaSupplier: unknown kind $kind")
    }
}
