package app.support

import app.device.DeviceInfo3
import app.util.getScreenSize

/** Lazy value supplier; [kind] selects what is computed from [source]. */
internal class PropertySupplier(private val source: Any, private val kind: Int) : () -> Any? {

    /** Kind 0 needs a DeviceInfo3: the screen's resolution, e.g. 1080x1920, or "unknown". */
    override fun invoke(): Any? = when (kind) {
        0 -> (source as DeviceInfo3).context.getScreenSize()?.let { "${it.x}x${it.y}" } ?: "unknown"
        else -> throw IllegalArgumentException("PropertySupplier: unknown kind $kind")
    }
}
